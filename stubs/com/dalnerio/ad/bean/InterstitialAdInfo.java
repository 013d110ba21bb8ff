// Stand-in for the JgAds (dalnerio) ad SDK: a loaded interstitial ad, shown with the SDK's picture
// template over the given Activity.
package com.dalnerio.ad.bean;

import android.app.Activity;

import com.dalnerio.ad.listener.InterstitialAdListener;
import com.dalnerio.ad.widget.InterstitialAdView;

public class InterstitialAdInfo {
    private final InterstitialAdListener listener;
    private final AdData adData = new AdData();
    private InterstitialAdView adView;

    public InterstitialAdInfo(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showInterstitial(Activity activity) {
        adView = new InterstitialAdView(activity, this, listener);
        adView.show();
    }

    public AdData getAdData() {
        return adData;
    }

    public boolean isShowActionBar() {
        return false;
    }

    public int getBidPrice() {
        return 0;
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, int reason) {
    }

    public void release() {
        if (adView != null) {
            adView.dismiss();
            adView = null;
        }
    }
}
