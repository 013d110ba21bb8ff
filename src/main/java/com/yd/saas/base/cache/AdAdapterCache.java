package com.yd.saas.base.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of ad adapters, one per key, each stamped with the boot time when it was stored. Reading a
 * key takes the adapter out of the cache.
 */
public class AdAdapterCache<T extends AdapterAPI> {

    private static final String TAG = "YdSDK-Cache";

    private final  Map<String, Pair<Long, T>> adAdapterCache = new ConcurrentHashMap<>();

    private void cleanInvalid(String key, long cacheDuration) {
        final Pair<Long, T> pair = adAdapterCache.get(key);
        // An entry counts as stale when its stamp is negative, is later than the current boot
        // time, or is older than cacheDuration. Example: stored at 10000, now 15000, duration 3000
        // gives an age of 5000, so the entry is removed.
        boolean clean = pair == null || pair.first < 0
                || DeviceUtil.getBootTime() < pair.first
                || DeviceUtil.getBootTime() - pair.first > cacheDuration;
        if (clean) {
            removeCacheAd(key);
        }
    }

    //Print all buffered inventory information
    private void printCacheList() {
        final StringBuilder message = new StringBuilder("cache size:").append(adAdapterCache.size()).append(",");
        for (Pair<Long, T> pair : adAdapterCache.values()) {
            message.append("timeStamp:")
                    .append((DeviceUtil.getBootTime() - pair.first))
                    .append(",source:")
                    .append(pair.second.getAdSource())
                    .append(";");
            message.append("/n");
        }
        LogcatUtil.d(TAG, message.toString());
    }

    /**
     * add to cache
     * replace the existing one with the same key
     *
     * @param key     cache key
     * @param adapter adapter
     */
    public void addCacheAd(String key, T adapter) {
        LogcatUtil.d(TAG, "addCacheAd,key:" + key);
        if (adapter != null) {
            LogcatUtil.d(TAG, "addCacheAd,key:" + key + ", " + adapter.getAdSource());
            adapter.setCache();
            //Mark cache
            adapter.getAdSource().isCacheAd = true;
            // put replaces any adapter already held under this key. A null adapter stores nothing.
            adAdapterCache.put(key, Pair.create(DeviceUtil.getBootTime(), adapter));
        }
        printCacheList();
    }

    /**
     * Get the cached ad based on the key.If there are expired ads, clean them up first, and then return the cached data
     *
     * @param key           cache key
     * @param cacheDuration cache time
     * @return adapter
     */
    public T getCacheAd(String key, long cacheDuration) {
        LogcatUtil.d(TAG, "getCacheAd,key:" + key);
        //Remove expired ads
        cleanInvalid(key, cacheDuration);
        printCacheList();
        // remove makes this a one-time take. The adapter leaves the cache even when it then fails
        // the AdValid check and null is returned.
        return Optional.ofNullable(adAdapterCache.remove(key))
                .map(pair -> pair.second)
                .filter(adapterAPI -> {
                    LogcatUtil.d(TAG, "getCacheAd,key:" + key + ", " + adapterAPI.getAdSource());
                    if (adapterAPI instanceof AdValid) {
                        return ((AdValid) adapterAPI).isValid();
                    } else {
                        return true;
                    }
                })
                .orElse(null);
    }

    /**
     * Remove cached ads based on keys
     *
     * @param key cache key
     */
    public void removeCacheAd(String key) {
        // ConcurrentHashMap rejects null keys, so null and empty keys are skipped here.
        if (!TextUtils.isEmpty(key)) {
            adAdapterCache.remove(key);
        }
    }
}
