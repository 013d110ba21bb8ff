/*
 * Runs a splash ad: a subclass reports a loaded ad view, or a loader that draws into a container
 * later, through onSpreadLoadedEvent, and showAd later places it on screen. showAd acts only once.
 * If the builder supplies a SpreadLoadListener, the caller gets a SpreadAd handle whose show puts
 * the ad into the caller's container; otherwise the ad goes straight into the builder's container.
 * Render width is the device width, and render height is worked out from the builder and kept once
 * it is positive. Click, show and close events are passed on to the builder's listener.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.base.listener.InnerSpreadListener;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.ISplashEyeAd;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

public abstract class AdViewSpreadAdapter extends BuilderLoadAdapter<InnerSpreadBuilder<?>, AdViewSpreadListener> {

    private final String TAG = CommConstant.getObjTag(this);
    /**
     * Boot-time stamp taken when the ad loads; 0 means nothing has loaded, so isAdReady returns
     * false.
     */
    private long adFillingTime = 0;
    private boolean isShow = false;
    private final int renderWidth = DeviceUtil.getMobileWidth();
    /**
     * -1 means not yet computed; getHeightPX fills it, and a result of 0 or less is worked out
     * again on the next call.
     */
    private int renderHeight = -1;
    /**
     * When set, loadAdView uses this view ahead of mAdViewLoadListener.
     */
    private View mView;
    private AdViewLoadListener mAdViewLoadListener;

    public void setSoundEnable(boolean enable) {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    protected int getHeightDP() {
        return DeviceUtil.px2dip(getHeightPX());
    }

    protected int getHeightPX() {
        if (renderHeight > 0) {
            return renderHeight;
        }
        float screenPercentage = getBuilderField(InnerSpreadBuilder::getScreenPercentage);
        int height = getBuilderField(InnerSpreadBuilder::getHeight);
        // A builder height of 0 or less means a share of the screen: 0.8 on a 2000 px tall screen
        // gives 1600 px. A positive height is taken as dp and turned into px.
        renderHeight = height <= 0 ? (int) (DeviceUtil.getMobileHeight() * screenPercentage) : DeviceUtil.dip2px(height);
        return renderHeight;
    }

    public ISplashEyeAd getSplashEyeAd() {
        return null;
    }

    protected int getWidthDP() {
        return DeviceUtil.px2dip(renderWidth);
    }

    protected int getWidthPX() {
        return renderWidth;
    }

    @Override
    protected boolean isCheckActivity() {
        return true;
    }

    @Override
    public void onClickedEvent() {
        super.onClickedEvent();
        handleListenerEvent(listener -> listener.onAdClick(""));
    }

    protected void onClosedEvent() {
        handleListenerEvent(InnerSpreadListener::onAdClose);
    }

    @Override
    public void onShowEvent() {
        super.onShowEvent();
        handleListenerEvent(InnerSpreadListener::onAdDisplay);
    }

    protected void onSpreadLoadedEvent(View view) {
        onSpreadLoadedEvent(view, null);
    }

    protected void onSpreadLoadedEvent(View view, AdViewLoadListener adViewLoadListener) {
        adFillingTime = DeviceUtil.getBootTime();
        mView = view;
        mAdViewLoadListener = adViewLoadListener;
        super.onLoadedEvent();
    }

    @Override
    public void showAd() {
        // A second call is only logged, so the ad is never attached twice through this adapter.
        if (isShow) {
            LogcatUtil.d(TAG, "multiple show");
            return;
        }
        isShow = true;
        LogcatUtil.d(TAG, "show");
        super.showAd();
        // With a listener, nothing is attached here; the ad is attached only when the caller calls
        // show on the returned SpreadAd.
        getBuilderFieldOptional(InnerSpreadBuilder::getSpreadLoadListener).ifPresentOrElse(listener -> listener.onADLoaded(loadSpreadAd()), () -> loadAdView(getBuilderField(InnerSpreadBuilder::getContainer)));
    }

    private void loadAdView(ViewGroup container) {
        LogcatUtil.d(TAG, "loadAdView");
       if (container == null) {
            onAdFailed(new YdError("container is null"));
            return;
        }
        // A prebuilt view fills the container; only if there is none does the deferred loader draw
        // into it.
        if(mView != null){
            container.addView(mView, ViewHelper.getMatchParent());
            LogcatUtil.d(TAG, "viewGroup addView");
            return;
        }

        if(mAdViewLoadListener != null){
            mAdViewLoadListener.AdViewLoad(container);
            LogcatUtil.d(TAG, "viewGroup AdViewLoad");
            return;
        }
        // Neither a view nor a loader was given, which means onSpreadLoadedEvent never ran.
        onAdFailed(new YdError("Ad filling Exception"));
    }

    private SpreadLoadListener.SpreadAd loadSpreadAd() {
        LogcatUtil.d(TAG, "loadSpreadAd");
        return new SpreadLoadListener.SpreadAd() {
            // Flag for this handle only, separate from the adapter's isShow; once set, isAdReady
            // returns false.
            private boolean isShow;

            @Override
            public AdMaterial.AdMaterialData getAdMaterial() {
                if (AdViewSpreadAdapter.this instanceof AdMaterial) {
                    return ((AdMaterial) AdViewSpreadAdapter.this).getAdMaterial();
                }
                // Used when the concrete adapter does not implement AdMaterial.
                return AdMaterial.AdMaterialData.create(-1, "");
            }

            @Override
            public int getEcpm() {
                return getAdSource().getECPM();
            }

            // Also false while adFillingTime is 0, that is, before onSpreadLoadedEvent has run.
            @Override
            public boolean isAdReady() {
                //未显示 并且不超过1800000毫秒
                return !isShow && (adFillingTime != 0 && (DeviceUtil.getBootTime() - adFillingTime < 30 * 60 * 1000));
            }

            @Override
            public void show(Activity activity, ViewGroup container) {
                reportRequestShow();
                isShow = true;
                try {
                    // The caller's activity becomes the adapter context before the view is
                    // attached; any exception on the way is reported as an ad failure, not thrown.
                    setContext(activity);
                    LogcatUtil.d(TAG, "spreadLoadListener show:" + (container == null));
                    loadAdView(container);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdViewSpreadAdapter.this.onAdFailed(new YdError(e.getMessage()));
                }
            }

            @Override
            public void show(ViewGroup container) {
                // Does nothing if getActivityValid finds no usable activity.
                getActivityValid().ifPresent(activity -> show(activity, container));
            }
        };
    }

    /**
     * Lets a subclass draw its ad into the container given at show time, instead of supplying a
     * finished view when loading.
     */
    public interface AdViewLoadListener {
        void AdViewLoad(ViewGroup mViewGroup);
    }
}
