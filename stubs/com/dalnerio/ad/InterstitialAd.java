// Stand-in for the JgAds (dalnerio) ad SDK: an interstitial ad request; it serves a placeholder ad.
package com.dalnerio.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalnerio.ad.bean.InterstitialAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.InterstitialAdListener;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean released;

    public InterstitialAd(Activity activity) {
    }

    /** Placeholder ads have no sound. */
    public void setMute(boolean mute) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.onAdFailed(new DalneRioError(40002, "placementId is empty"));
            } else {
                listener.onAdReceive(new InterstitialAdInfo(listener));
            }
        });
    }

    public void release() {
        released = true;
    }
}
