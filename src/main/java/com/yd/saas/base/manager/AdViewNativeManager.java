/*
 * Loads native feed ads through BuilderLoadManager, keeping one lazily created adapter cache that
 * all instances share. The proxy listener forwards show, click, failure and display events to the
 * builder's listener and drops them if none was set. The video and sound controls act on the
 * current valid adapter and do nothing when no adapter is valid.
 */
package com.yd.saas.base.manager;

import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.base.builder.InnerNativeBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

/**
 * 信息流广告
 */
public class AdViewNativeManager extends BuilderLoadManager<InnerNativeBuilder<?>, AdViewNativeAdapter, AdViewNativeListener> {

    public AdViewNativeManager() {
        super(AdType.Native);
    }

    /**
     * Static, so every native manager instance shares this cache.
     */
    private static AdAdapterCache<AdViewNativeAdapter> cacheAdapters;

    @Override
    public AdAdapterCache<AdViewNativeAdapter> getCaches() {
        if (null == cacheAdapters) {
            cacheAdapters = new AdAdapterCache<>();
        }
        return cacheAdapters;
    }

    @Override
    protected AdViewNativeListener initProxyEventListener(InnerNativeBuilder<?> builder) {
        // The app listener is read once, when the proxy is built, so replacing the builder's
        // listener later does not affect this proxy.
        final AdViewNativeListener adViewAdInterface = builder.getEventListener();
        return new AdViewNativeListener() {
            @Override
            public void onAdShow(int position) {
                if (null == adViewAdInterface) {
                    return;
                }
                adViewAdInterface.onAdShow(position);
            }

            @Override
            public void onAdClick(int position) {
                if (null == adViewAdInterface) {
                    return;
                }
                adViewAdInterface.onAdClick(position);
            }

            @Override
            public void onAdFailed(YdError ydError) {
                if (null == adViewAdInterface) {
                    return;
                }
                adViewAdInterface.onAdFailed(ydError);
            }

            @Override
            public void onAdDisplay(List<YdNativePojo> ydNativePojoList) {
                // Logs before the null check, so a display is logged even when no app listener
                // exists.
                LogcatUtil.d("YdSDK-Video", "onAdShow");
                if (null == adViewAdInterface) {
                    return;
                }
                adViewAdInterface.onAdDisplay(ydNativePojoList);
            }
        };
    }

    /**
     * Each control does nothing when getValidAdapter yields no adapter, so a call made before a
     * load succeeds has no effect.
     */
    public void pauseVideo() {
        getValidAdapter().ifPresent(AdViewNativeAdapter::pauseVideo);
    }

    public void resumeVideo() {
        getValidAdapter().ifPresent(AdViewNativeAdapter::resumeVideo);
    }

    public void resume() {
        getValidAdapter().ifPresent(AdViewNativeAdapter::resume);
    }

    public void startVideo() {
        getValidAdapter().ifPresent(AdViewNativeAdapter::startVideo);
    }

    public void stopVideo() {
        getValidAdapter().ifPresent(AdViewNativeAdapter::stopVideo);
    }

    public void setSoundEnable(boolean isSound) {
        // Delegates to the adapter's soundControl, passing the flag unchanged.
        getValidAdapter().ifPresent(adapter -> adapter.soundControl(isSound));
    }
}
