package com.yd.saas.base.manager.loader;

import com.yd.saas.base.adapter.AdapterManager;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.manager.api.ManagerLoader;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.saas.bean.AdSource;

/** The loader of one ad type: its adapters come from the type's adapter registry. */
public class BuilderAdLoader<S extends AdapterAPI> extends BaseLoader<S> {
    private final AdType adType;

    public BuilderAdLoader(AdType adType, ManagerLoader<S> loader) {
        super(loader);
        this.adType = adType;
    }

    @Override
    public AdapterAPI createAdapter(AdSource adSource) {
        return (AdapterAPI) AdapterManager.loadAdapter(adType.getAdapterClass(), adSource.adv_id, adSource.customClassName);
    }

    /** The own-API bid won: its source is loaded at once (AdViewManager waits for it). */
    @Override
    protected void handleSDKBidAd(AdSource bidAdSource, Object backObj) {
        AdapterAPI adapter = createAdapter(bidAdSource);
        if (adapter != null) {
            adapter.setAdSource(bidAdSource);
            loadAdapter(adapter);
        }
    }
}
