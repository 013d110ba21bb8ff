/*
 * Adapts the network's splash ad to the mediation SDK, acting as its own SDK listener. loadAd
 * clears the ready flag and starts a request for the placement; onAdReceive stores the info, sets
 * the flag, reports a bid when asked and reports load success. showAd places the ad view in the
 * host container and renders it, and exposure, click and close are forwarded as mediation events.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalnerio.ad.SplashAd;
import com.dalnerio.ad.bean.SplashAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.SplashAdListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.splash.IWMSplashEyeAd;

import java.util.Map;

public class JgAdsSplashAdapter extends WMCustomSplashAdapter implements SplashAdListener {

    private String TAG = getClass().getSimpleName();
    private SplashAd mSpalshAd;
    /**
     * Paired with mSplashAdInfo: set only in onAdReceive for a non-null info and cleared by loadAd
     * and destroyAd; isReady and showAd need both.
     */
    private boolean isReady = false;
    private SplashAdInfo mSplashAdInfo;

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> map, Map<String, Object> serverParams) {
        try {
            // Cleared first so a new request is not treated as ready on the strength of the
            // previous ad.
            isReady = false;
            // A null activity is reported as a load failure before any SDK object is created.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }

            String placementId = (String) serverParams.get("placementId");//配置的广告位
            mSpalshAd = new SplashAd(activity);
            mSpalshAd.setListener(this);
            mSpalshAd.loadAd(placementId);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> map) {
        try {
            if (mSplashAdInfo != null && isReady) {
                // The container is emptied so the splash view is its only child, and render is
                // called only after the view is attached.
                viewGroup.removeAllViews();
                viewGroup.addView(mSplashAdInfo.getSplashAdView());
                mSplashAdInfo.render();
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
        } catch (Exception e) {
            // Exceptions from adding or rendering the view become a show error with the adapter
            // play error code.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public boolean isReady() {
        return isReady && (mSplashAdInfo != null);
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winPrice) {
        // winPrice must be an integer string; Integer.valueOf throws NumberFormatException for
        // anything else.
        if (mSplashAdInfo != null) {
            if (isWin) {
                mSplashAdInfo.sendWinNotice(Integer.valueOf(winPrice));
            } else {
                //竞胜方竞价
                mSplashAdInfo.sendLossNotice(Integer.valueOf(winPrice), 1);
            }
        }
    }

    @Override
    public IWMSplashEyeAd getSplashEyeAd() {
        return super.getSplashEyeAd();
    }

    @Override
    public void destroyAd() {
        // Each object is released and cleared on its own, and either one being present resets the
        // ready flag.
        if (null != mSpalshAd) {
            mSpalshAd.release();
            mSpalshAd = null;
            isReady = false;
        }
        if (mSplashAdInfo != null) {
            mSplashAdInfo.release();
            mSplashAdInfo = null;
            isReady = false;
        }

    }

    @Override
    public void onAdClose(SplashAdInfo splashAdInfo) {
        callSplashAdClosed();
    }

    @Override
    public void onAdTick(long l) {

    }

    /**
     * Skips and countdown ticks are not forwarded to the mediation SDK.
     */
    @Override
    public void onAdSkip(SplashAdInfo splashAdInfo) {

    }

    @Override
    public void onAdReceive(SplashAdInfo splashAdInfo) {
        // A null info counts as a load failure, so the ready flag stays false.
        if (splashAdInfo == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "JgSplashAd is null"));
            return;
        }
        mSplashAdInfo = splashAdInfo;
        isReady = true;
        // The bid is reported only when getBiddingType() returns 1, and before load success.
        if (null != mSplashAdInfo && getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice("" + mSplashAdInfo.getBidPrice()));
        }
        callLoadSuccess();
    }

    @Override
    public void onAdFailed(DalneRioError dalneRioError) {
        callLoadFail(new WMAdapterError(dalneRioError.getCode(), dalneRioError.getError()));
    }

    @Override
    public void onAdExpose(SplashAdInfo splashAdInfo) {
        callSplashAdShow();
    }

    @Override
    public void onAdClick(SplashAdInfo splashAdInfo) {
        callSplashAdClick();
    }
}
