/*
 * Keeps the banner view a subclass loads until showAd passes it to the listener. Show and click
 * events reach the base adapter first, then the listener as exposure and click callbacks.
 */
package com.yd.saas.base.adapter;

import android.view.View;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerBannerBuilder;
import com.yd.saas.base.interfaces.AdViewBannerListener;

/** Banner adapters: the loaded view goes to the listener when the loader shows the ad. */
public abstract class AdViewBannerAdapter extends BuilderLoadAdapter<InnerBannerBuilder<?>, AdViewBannerListener> {
    private View bannerView;

    public float getWidth() {
        return getBuilderField(InnerBannerBuilder::getWidth);
    }

    public float getHeight() {
        return getBuilderField(InnerBannerBuilder::getHeight);
    }

    /**
     * Subclasses call this with the network's view. The view is stored before the base load event
     * fires, because showAd reads it later.
     */
    protected void onLoadedEvent(View view) {
        bannerView = view;
        super.onLoadedEvent();
    }

    @Override
    public void showAd() {
        super.showAd();
        handleListenerEvent(listener -> listener.onReceived(bannerView));
    }

    protected void onClosedEvent() {
        handleListenerEvent(AdViewBannerListener::onClosed);
    }

    @Override
    public void onShowEvent() {
        super.onShowEvent();
        handleListenerEvent(AdViewBannerListener::onAdExposure);
    }

    @Override
    public void onClickedEvent() {
        super.onClickedEvent();
        // No URL is available here, so the listener gets an empty string.
        handleListenerEvent(listener -> listener.onAdClick(""));
    }
}
