package com.lanmevik.media.flow;

import android.app.Activity;
import android.view.View;

import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.listener.PandaFlowListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one flow (native card) ad through the WindMill SDK and hands its express view to the
 * host. The size goes to the adapters as the local params "ad_key_width"/"ad_key_height" (dp,
 * 0 keeps the layout's own size). A new request replaces the previous ad. Blacklisted users get
 * no ad.
 */
public class PandaFlowManager {

    private WMNativeAd mNativeAd;

    /**
     * The ad is built on the Activity given to each request, so it is not kept here.
     */
    public PandaFlowManager(Activity activity) {
    }

    public void requestFlowAd(final Activity activity, String adId, int widthDp, int heightDp, final PandaFlowListener listener) {
        if (PandaMediaManager.isBlack) {
            listener.onAdError("blacklisted user");
            return;
        }
        destory();
        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", widthDp);
        options.put("ad_key_height", heightDp);
        final WMNativeAd nativeAd = mNativeAd = new WMNativeAd(activity, adId, options);
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                listener.onAdError(error.getMessage());
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                List<WMNativeAdData> list = nativeAd.getNativeADDataList();
                if (list == null || list.isEmpty()) {
                    listener.onAdError("no ad");
                    return;
                }
                WMNativeAdData adData = list.get(0);
                adData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
                    @Override
                    public void onADClicked(AdInfo adInfo) {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                        // Rendering an express ad shows it.
                        listener.onAdRenderSuccess();
                        listener.onAdExposed();
                    }
                });
                adData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        listener.onAdClose();
                    }
                });
                listener.onAdLoaded(adData.getExpressAdView());
                adData.render();
            }
        });
    }

    /** Releases the current ad (the name is the one the callers use). */
    public void destory() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
