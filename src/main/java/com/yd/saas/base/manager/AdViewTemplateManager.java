/*
 * Template-ad manager. The base BuilderLoadManager runs the load; this class supplies the ad type,
 * a cache of loaded adapters, and the builder's listener as the one to notify.
 */
package com.yd.saas.base.manager;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerTemplateBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;

/** 模板广告 */
public class AdViewTemplateManager extends BuilderLoadManager<InnerTemplateBuilder<?>, AdapterAPI, AdViewTemplateListener> {
    /**
     * Static, so loaded template adapters are shared by every instance and outlive each request.
     */
    private static final AdAdapterCache<AdapterAPI> cacheAdapters = new AdAdapterCache<>();

    public AdViewTemplateManager() {
        super(AdType.Template);
    }

    @Override
    public AdAdapterCache<AdapterAPI> getCaches() {
        return cacheAdapters;
    }

    @Override
    protected AdViewTemplateListener initProxyEventListener(InnerTemplateBuilder<?> builder) {
        return builder.getEventListener();
    }
}
