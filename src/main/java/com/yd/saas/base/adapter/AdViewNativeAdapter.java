/*
 * Keeps the native ads a subclass loads until showAd passes the list to the listener. Per-ad show
 * and click events go to the base adapter, then to the listener with the ad's position. The ad
 * count, sound and manual-report settings are read from the request builder.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerNativeBuilder;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

/**
 * Native adapters: the loaded ads go to the listener when the loader shows them. The video
 * controls do nothing unless a network's adapter has video to control.
 */
public abstract class AdViewNativeAdapter extends BuilderLoadAdapter<InnerNativeBuilder<?>, AdViewNativeListener> {
    private List<YdNativePojo> nativePojos;

    /**
     * Read through the builder on each call; the adapter keeps no copy.
     */
    protected int getAdCount() {
        return getBuilderField(InnerNativeBuilder::getAdCount);
    }

    protected boolean isSoundEnable() {
        return getBuilderField(InnerNativeBuilder::isSoundEnable);
    }

    protected boolean isManualReport() {
        return getBuilderField(InnerNativeBuilder::isManualReport);
    }

    /**
     * The list is stored before the base load event so that showAd can deliver it.
     */
    protected void onLoadedEvent(List<YdNativePojo> nativePojos) {
        this.nativePojos = nativePojos;
        super.onLoadedEvent();
    }

    @Override
    public void showAd() {
        super.showAd();
        handleListenerEvent(listener -> listener.onAdDisplay(nativePojos));
    }

    protected void onClickedEvent(int position) {
        super.onClickedEvent();
        handleListenerEvent(listener -> listener.onAdClick(position));
    }

    protected void onShowEvent(int position) {
        super.onShowEvent();
        handleListenerEvent(listener -> listener.onAdShow(position));
    }

    public void soundControl(boolean isSoundEnable) {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void resume() {
    }

    public void startVideo() {
    }

    public void stopVideo() {
    }
}
