/*
 * Loads splash ads through BuilderLoadManager, with a lazily created adapter cache that all
 * instances share. Its proxy listener logs click, display, failure and close events and forwards
 * them to the builder's listener. getSplashEyeAd and setSoundEnable reach the current valid
 * adapter; when there is none, they return null or do nothing.
 */
package com.yd.saas.base.manager;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.ISplashEyeAd;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

public class AdViewSpreadManager extends BuilderLoadManager<InnerSpreadBuilder<?>, AdViewSpreadAdapter, AdViewSpreadListener> {

    public AdViewSpreadManager() {
        super(AdType.Spread);
    }

    private static AdAdapterCache<AdViewSpreadAdapter> cacheAdapters;
    @Override
    public AdAdapterCache<AdViewSpreadAdapter> getCaches() {
        if (null == cacheAdapters) {
            cacheAdapters = new AdAdapterCache<>();
        }
        return cacheAdapters;
    }

    @Override
    protected AdViewSpreadListener initProxyEventListener(InnerSpreadBuilder<?> builder) {
        return new AdViewSpreadListener() {
            public Optional<AdViewSpreadListener> getSpreadListenerOpt() {
                // Unlike the banner and native proxies, this one looks up the listener on each
                // event, so a listener set on the builder after loading still receives later
                // events.
                return Optional.ofNullable(builder.getEventListener());
            }
            @Override
            public void onAdClick(String dpDeeplink) {
                LogcatUtil.d("YdSDK-Spread", "adViewAdInterface onAdClick");
                getSpreadListenerOpt().ifPresent(l -> l.onAdClick(dpDeeplink));
            }

            @Override
            public void onAdDisplay() {
                LogcatUtil.d("YdSDK-Spread", "adViewAdInterface onAdDisplay");
                getSpreadListenerOpt().ifPresent(AdViewSpreadListener::onAdDisplay);
            }

            @Override
            public void onAdFailed(YdError ydError) {
                // ydError is dereferenced for logging before the listener check, so it must be
                // non-null.
                LogcatUtil.d("YdSDK-Spread", "adViewAdInterface onAdFailed," + ydError.toString());
                getSpreadListenerOpt().ifPresent(l -> l.onAdFailed(ydError));
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d("YdSDK-Spread", "adViewAdInterface onAdClose");
                getSpreadListenerOpt().ifPresent(AdViewSpreadListener::onAdClose);
            }

        };
    }

    public ISplashEyeAd getSplashEyeAd() {
        // The adapter's splash-eye result is cast to ISplashEyeAd; the method returns null when no
        // adapter is valid.
        return (ISplashEyeAd) getValidAdapter().map(AdViewSpreadAdapter::getSplashEyeAd)
                .orElse(null);
    }

    public void setSoundEnable(boolean isSound) {
        getValidAdapter().ifPresent(adapter -> adapter.setSoundEnable(isSound));
    }
}
