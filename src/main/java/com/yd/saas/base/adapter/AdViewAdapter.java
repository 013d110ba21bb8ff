package com.yd.saas.base.adapter;

import com.yd.saas.base.adapter.base.BaseAdAdapter;
import com.yd.saas.base.manager.loader.AdViewManager;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.saas.bean.AdSource;

/** Passes an adapter's load result to the loader's AdViewManager. */
public class AdViewAdapter {
    private AdViewManager manager;

    /** A client-bid source starts a new load without the last load's price. */
    public void biddingRestAdSource(AdSource adSource) {
        if (adSource != null && adSource.isC2SBidAd) adSource.price = 0;
    }

    public void setAdViewManager(AdViewManager manager) {
        this.manager = manager;
    }

    public void onFailed(BaseAdAdapter<?> adapter, ErrorInfo error) {
        if (manager != null) manager.onAdapterFailed(adapter, error);
    }

    public void onSuccess(BaseAdAdapter<?> adapter) {
        if (manager != null) manager.onAdapterLoaded(adapter);
    }
}
