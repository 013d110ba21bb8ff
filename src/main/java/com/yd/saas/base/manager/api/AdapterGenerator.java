package com.yd.saas.base.manager.api;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.saas.bean.AdSource;

/** Where a load gets its adapters: new ones, or loaded ones kept in the cache. */
public interface AdapterGenerator {
    AdapterAPI createAdapter(AdSource adSource);

    AdapterAPI popCacheAdapter(String placeId, long cacheDuration);

    void pushCacheAdapter(AdapterAPI adapter);
}
