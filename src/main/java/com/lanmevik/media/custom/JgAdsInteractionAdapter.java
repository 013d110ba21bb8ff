/*
 * Adapts the network's interstitial ad to the mediation SDK, acting as its own SDK listener.
 * loadAd releases any earlier ad and info, creates a new InterstitialAd and starts the request;
 * onAdReceive stores the returned info, reports a bid when asked and reports load success. showAd
 * and the bidding notices go through that stored info, while exposure, click, close and video
 * finish are forwarded as the matching mediation events.
 */
package com.lanmevik.media.custom;

import android.app.Activity;

import com.dalnerio.ad.InterstitialAd;
import com.dalnerio.ad.bean.InterstitialAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.InterstitialAdListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomInterstitialAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class JgAdsInteractionAdapter extends WMCustomInterstitialAdapter implements InterstitialAdListener {

    private InterstitialAd interstitialAd;
    /**
     * Set only by onAdReceive and cleared by loadAd and destroyAd; isReady, showAd and
     * notifyBiddingResult all depend on it.
     */
    private InterstitialAdInfo interstitialAdInfo;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            String placementId = (String) serverExtras.get("placementId");
            // Releasing the previous ad and info first means only the newest request's objects are
            // held.
            if (interstitialAd != null) {
                interstitialAd.release();
                interstitialAd = null;
            }
            if (interstitialAdInfo != null) {
                interstitialAdInfo.release();
                interstitialAdInfo = null;
            }
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setMute(false); //可选设置
            // The adapter itself receives the callbacks, so each later event arrives in the
            // listener methods below.
            interstitialAd.setListener(this);
            interstitialAd.loadAd(placementId);
        } catch (Throwable throwable) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch JG loadAd error " + throwable.getMessage()));
        }

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtras) {
        try {
            // Showing works only after onAdReceive has stored an info; otherwise a play error is
            // reported and nothing is shown.
            if (null != interstitialAdInfo) {
                interstitialAdInfo.showInterstitial(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable throwable) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch JG presentVideoAd error " + throwable.getMessage()));
        }
    }


    @Override
    public void notifyBiddingResult(boolean isWin, String winPrice) {
        // Notices are sent only while an ad info is held; winPrice must be an integer string, or
        // NumberFormatException escapes this method.
        if (interstitialAdInfo != null) {
            if (isWin) {
                interstitialAdInfo.sendWinNotice(Integer.parseInt(winPrice));
            } else {
                //竞胜方竞价
                interstitialAdInfo.sendLossNotice(Integer.parseInt(winPrice), 1);
            }
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAdInfo != null;
    }

    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.release();
            interstitialAdInfo = null;
        }
    }

    @Override
    public void onVideoStart(InterstitialAdInfo interstitialAdInfo) {

    }

    @Override
    public void onVideoPause(InterstitialAdInfo interstitialAdInfo) {

    }

    @Override
    public void onVideoError(InterstitialAdInfo interstitialAdInfo) {

    }

    @Override
    public void onVideoFinish(InterstitialAdInfo interstitialAdInfo) {
        // Completion is reported only on video finish; start, pause and video error are not
        // forwarded.
        callVideoAdPlayComplete();

    }

    @Override
    public void onAdReceive(InterstitialAdInfo interstitialAdInfo) {
        this.interstitialAdInfo = interstitialAdInfo;
        // The bid is reported only when getBiddingType() returns 1, and before load success.
        if (null != this.interstitialAdInfo && getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice("" + interstitialAdInfo.getBidPrice()));
        }
        callLoadSuccess();

    }

    @Override
    public void onAdExpose(InterstitialAdInfo interstitialAdInfo) {
        callVideoAdShow();
    }

    @Override
    public void onAdClick(InterstitialAdInfo interstitialAdInfo) {
        callVideoAdClick();
    }

    @Override
    public void onAdClose(InterstitialAdInfo interstitialAdInfo) {
        callVideoAdClosed();

    }

    @Override
    public void onAdFailed(DalneRioError dalneRioError) {
        // Load failures carry the SDK's own code and message.
        callLoadFail(new WMAdapterError(dalneRioError.getCode(), dalneRioError.getError()));
    }
}
