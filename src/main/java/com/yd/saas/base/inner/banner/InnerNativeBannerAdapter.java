/*
 * Turns a third-party self-rendered ad into a banner. loadCustomNetworkAd creates the ad once
 * through the subclass's loadNativeAD, loads it with the current activity and maps its callbacks
 * onto the load and impression listeners. It reports success only for single-image or group-image
 * material. getBannerView then builds the matching image banner, fills in title, description and
 * images, and asks the ad to render into the container. Tapping close reports the close and
 * destroys the adapter.
 */
package com.yd.saas.base.inner.banner;

import android.content.Context;
import android.view.View;

import com.yd.saas.base.custom.banner.CustomBannerAdapter;

import java.util.Arrays;
import java.util.Map;

/**
 * 第三方自渲染Banner广告填充
 */
public abstract class InnerNativeBannerAdapter extends CustomBannerAdapter {
    /**
     * Created on the first load and reused by later loads; getBannerView needs it to exist.
     */
    private InnerNativeAD innerNative;

    @Override
    public void destroy() {
        // The base adapter is destroyed first, then the self-rendered ad if one was created.
        super.destroy();
        if (innerNative != null) {
            innerNative.destroy();
        }
    }

    @Override
    public View getBannerView() {
        // Reached when getBannerView runs before loadCustomNetworkAd has created the ad.
        if (innerNative == null) {
            throw new RuntimeException("Customer Banner innerNative is null");
        }

        // The material type picks the layout; VIDEO and NULL get no view and lead to the exception
        // below.
        InnerNativeMaterial.Type type = innerNative.getType();
        final InnerCustomADViewHelper.ImageBannerView customBannerView;
        if (type == InnerNativeMaterial.Type.SING_IMG) {
            // The float width and height are cast to int, dropping any fraction (320.7 becomes
            // 320).
            customBannerView = InnerCustomADViewHelper.loadSingleImageBanner(getContext(), (int) getWidth(), (int) getHeight());
        } else if (type == InnerNativeMaterial.Type.GROUP_IMG) {
            customBannerView = InnerCustomADViewHelper.loadGroupImageBanner(getContext(), (int) getWidth(), (int) getHeight());
        } else {
            customBannerView = null;
        }

        if (customBannerView == null)
            throw new RuntimeException("Customer Banner广告素材格式不支持");

        customBannerView.setTitle(innerNative.getTitle())
                .setDesc(innerNative.getDesc())
                .setCustomADEventListener(() -> {
                    // Reports the close first; destroy() then also destroys the self-rendered ad
                    // through the override above.
                    mImpressionEventListener.onBannerAdClose();
                    destroy();
                });

        // The list keeps the layout's image order, so the ad's first URL goes to the leftmost
        // image.
        innerNative.bindImageViews(Arrays.asList(customBannerView.getImageViews()));
        // Without a valid activity no render happens and null is returned instead of a view.
        return getActivityValid()
                .map(activity -> innerNative.renderAdContainer(activity, customBannerView.getContain()))
                .orElse(null);
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        if (innerNative == null) {
            // The app id and tag id come from the current ad source; later loads reuse the ad
            // created here.
            innerNative = loadNativeAD(context, getAdSource().app_id, getAdSource().tagid);
        }
        // With no valid activity the load never starts, so neither the load listener nor the
        // impression listener is called.
        getActivityValid()
                .ifPresent(activity ->
                        innerNative.load(activity, getAdSource(), getWidth(), getHeight(),
                                new InnerADListener() {
                                    @Override
                                    public void onADClicked() {
                                        mImpressionEventListener.onBannerAdClicked();
                                    }

                                    @Override
                                    public void onADError(String code, String message) {
                                        mLoadListener.onAdLoadError(code, message);
                                    }

                                    @Override
                                    public void onADExposed() {
                                        mImpressionEventListener.onBannerAdShow();
                                    }

                                    @Override
                                    public void onADLoaded() {
                                        // Checks the material type at load time, so unsupported
                                        // formats are reported as load errors before getBannerView
                                        // would throw.
                                        InnerNativeMaterial.Type type = innerNative.getType();
                                        if (type == InnerNativeMaterial.Type.SING_IMG
                                                || type == InnerNativeMaterial.Type.GROUP_IMG) {
                                            mLoadListener.onAdDataLoaded();
                                        } else {
                                            mLoadListener.onAdLoadError("-1", "Customer Banner广告素材格式不支持");
                                        }
                                    }
                                }));

    }

    /**
     * 获取实现类
     *
     * @param context context
     * @param appId   appId
     * @param posId   posId
     * @return InnerNativeAD
     */
    protected abstract InnerNativeAD loadNativeAD(Context context, String appId, String posId);
}
