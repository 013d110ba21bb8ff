package com.yd.saas.base.base;

import android.content.Context;

import com.yd.saas.base.manager.loader.AdViewManager;
import com.yd.saas.common.saas.bean.AdSource;

/** One ad network's adapter for one ad source, as the loader drives it. */
public interface AdapterAPI {
    AdapterAPI setContext(Context context);

    AdapterAPI setAdAdapter(AdViewManager manager);

    AdSource getAdSource();

    AdapterAPI setAdSource(AdSource adSource);

    void load();

    void showAd();

    void destroy();

    boolean isCache();

    void setCache();

    void clearCache();

    void reportRequestShow();
}
