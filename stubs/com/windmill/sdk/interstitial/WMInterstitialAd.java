// Stand-in for the WindMill (ToBid) mediation SDK: an interstitial ad, served by the custom
// adapters of the placement's waterfall in order (first one that loads wins).
package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMInterstitialAd {

    private final Activity activity;
    private final String placementId;
    private WMInterstitialAdListener listener;
    private WMCustomInterstitialAdapter adapter;
    private Map<String, Object> serverParams;
    private boolean destroyed;

    public WMInterstitialAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindMillAd.sharedAds().whenReady(() -> tryNetwork(0));
    }

    private void tryNetwork(final int index) {
        List<WindMillAd.Entry> waterfall = WindMillAd.sharedAds().waterfall(placementId);
        if (destroyed) {
            return;
        }
        if (index >= waterfall.size()) {
            listener.onInterstitialAdLoadError(WindMillError.ERROR_AD_NO_FILL, placementId);
            return;
        }
        try {
            final Map<String, Object> params = new HashMap<>();
            final WMCustomInterstitialAdapter a = (WMCustomInterstitialAdapter) WindMillAd.newAdapter(waterfall.get(index), params);
            a.attach((event, arg) -> {
                switch (event) {
                    case "loadSuccess":
                        adapter = a;
                        serverParams = params;
                        listener.onInterstitialAdLoadSuccess(placementId);
                        break;
                    case "loadFail":
                        tryNetwork(index + 1);
                        break;
                    case "show":
                        listener.onInterstitialAdPlayStart(a.getAdInFo());
                        break;
                    case "click":
                        listener.onInterstitialAdClicked(a.getAdInFo());
                        break;
                    case "close":
                        listener.onInterstitialAdClosed(a.getAdInFo());
                        break;
                    case "playError":
                        listener.onInterstitialAdPlayError((WindMillError) arg, placementId);
                        break;
                }
            }, placementId);
            a.loadAd(activity, new HashMap<>(), params);
        } catch (Exception e) {
            tryNetwork(index + 1);
        }
    }

    public boolean isReady() {
        return adapter != null && adapter.isReady();
    }

    public void show(Activity activity) {
        adapter.showAd(activity, new HashMap<>(), serverParams);
    }

    public void destroy() {
        destroyed = true;
        if (adapter != null) {
            adapter.destroyAd();
            adapter = null;
        }
    }
}
