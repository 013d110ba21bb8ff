package com.lanmevik.media.interaction;

import android.app.Activity;
import android.content.Context;

import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.listener.PandaInteractionListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.models.AdInfo;

/**
 * Loads one interstitial ad through the WindMill SDK and shows it on request. A new load replaces
 * the previous ad. Blacklisted users get no ad.
 */
public class PandaInteractionManager {

    private WMInterstitialAd mInterstitialAd;
    private PandaInteractionListener mListener;

    /**
     * The ad is built on the Activity given to each load, so the context is not kept.
     */
    public PandaInteractionManager(Context context) {
    }

    public void loadInteractionAd(Activity activity, String adId, final PandaInteractionListener listener) {
        mListener = listener;
        if (PandaMediaManager.isBlack) {
            listener.onAdError("blacklisted user");
            return;
        }
        destroy();
        mInterstitialAd = new WMInterstitialAd(activity, adId);
        mInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                listener.onAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                listener.onAdError(error.getMessage());
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                listener.onAdExposed();
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                listener.onAdClicked();
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                listener.onAdClose();
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                listener.onAdError(error.getMessage());
            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * Shows the loaded ad over the given Activity; without a loaded ad the listener gets an error.
     */
    public void showInteractionAd(Activity activity) {
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            mInterstitialAd.show(activity);
        } else if (mListener != null) {
            mListener.onAdError("no ad loaded");
        }
    }

    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }
}
