/*
 * Runs one ad-place request for a single ad type. `request` stores the key and fetches the place
 * config. On success it starts the SDK ad request through the shared `AdViewManager`, and for
 * bidding places it also starts an in-house bid request. Adapters are bound to the owning
 * `ManagerLoader`'s context and this manager before they load or leave the cache. Failures are
 * forwarded to `mLoader`. The time from the config request to the first full-ad report is sent
 * once, and preloads suppress that report.
 */
package com.yd.saas.base.manager.loader;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingRequest;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.base.manager.api.AdapterGenerator;
import com.yd.saas.base.manager.api.LoadAPI;
import com.yd.saas.base.manager.api.ManagerInfoAPI;
import com.yd.saas.base.manager.api.ManagerLoader;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.base.type.AdType;
import com.yd.saas.base.widget.AdInfo;
import com.yd.saas.common.listener.ApiSaaSListener;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseLoader<T extends AdapterAPI> implements LoadAPI, ManagerInfoAPI, AdapterGenerator {

    // Owning manager that supplies the context, the adapter cache, adapter binding and delivery of
    // failure callbacks.
    protected ManagerLoader<T> mLoader;

    // Set by `request` and read later by the bidding request, so it must be assigned before
    // `loadConfig` runs.
    private String key; // 请求key
    private AdPlace mAdPlace;

    // `System.nanoTime()` taken when the config request starts, used as the base of the full-ad
    // timing report.
    private long trafficStartTime;
    // Once true, `reportFullAd` does nothing; `preload` sets it up front so preloaded ads never
    // report timing.
    private boolean isTrafficTimeReported = false;

    // Created with this loader as its callback target and used for every request, preload, bid
    // timeout and validity lookup.
    private final AdViewManager manager;

    public BaseLoader(ManagerLoader<T> manager) {
        mLoader = manager;
        this.manager = new AdViewManager(this);
    }

    @Override
    public void destroy() {
        manager.destroy();
    }

    private Optional<AdSource> getValidAdSource() {
        return getValidAdapter().map(T::getAdSource);
    }

    @Override
    public AdInfo getAdInfo() {
        return getValidAdSource()
                .map(it -> AdInfo.create(it.mAdv_id, it.mTagid))
                .orElseGet(AdInfo::createEmpty);
    }

    public AdPlace getAdPlace() {
        return mAdPlace;
    }

    @Override
    public int getEcpm() {
        // Example: a source with price 0 and bidfloor 150 yields 150, and with no valid adapter
        // the result is 0.
        return getValidAdSource()
                .map(source -> {
                    // 优先使用竞价价格，否则使用底价
                    return source.price > 0 ? source.price : source.bidfloor;
                })
                .orElse(0);
    }

    public Optional<T> getValidAdapter() {
        return Optional.ofNullable(manager)
                .map(m -> {
                    try {
                        // An exception from the lookup is printed and turned into an empty
                        // Optional instead of reaching the caller.
                        return manager.getValidAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                });
    }

    public T getValidAdapterOrNull() {
        return getValidAdapter().orElse(null);
    }
    protected abstract void handleSDKBidAd(AdSource bidAdSource, Object backObj);

    @Override
    public boolean isFailedCallBack() {
        return mLoader.isFailedCallBack();
    }

    private AdapterAPI handleAdapterConfig(AdapterAPI adapter) {
        // Returns null when no context is available or binding throws, for example when an adapter
        // is not the type `bindAdapter` casts to.
        return mLoader.getContextOpt()
                .map(context -> {
                    try {
                        return mLoader.bindAdapter((T) adapter)
                                .setContext(context)
                                .setAdAdapter(manager);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }).orElse(null);
    }

    protected void loadAdapter(final AdapterAPI adapter) {
        // Binding and `load` run inside `DeviceUtil.postUI`; a null binding result skips the load,
        // and exceptions are printed, not propagated.
        DeviceUtil.postUI(() -> {
            try {
                Optional.ofNullable(handleAdapterConfig(adapter)).ifPresent(AdapterAPI::load);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    protected void loadConfig(String key) {
        trafficStartTime = System.nanoTime();
        ConfigHelper.getInstance().requestConfig(key, new ApiSaaSListener() {
            @Override
            public void onFailed(String msg) {
                onLoadFailed(new YdError(msg));
                LogcatUtil.d("YdSDK", "requestConfig, error: " + msg);
            }

            @Override
            public void onSuccess(final AdPlace adPlace) {
                mAdPlace = adPlace;
                // A bidding place runs both the bid request and the normal SDK request;
                // `hasSdkBid` is called first so the manager knows a bid is pending.
                if (adPlace.isBidding()) {
                    manager.hasSdkBid();
                    reqSdkBidAd(adPlace);
                }
                manager.requestSdkAd(adPlace);
            }
        });
    }

    @Override
    public void onAdFailed(YdError baseError) {
        mLoader.onAdFailed(baseError);
    }

    @Override
    public void onLoadFailed(YdError baseError) {
        mLoader.onLoadFailed(baseError);
    }

    /**
     * 从缓存中获取adapter
     * 同时清除缓存
     */
    @Override
    public AdapterAPI popCacheAdapter(String placeId, long bidFloor) {
        // The cached adapter is rebound to the current context and this manager before
        // `clearCache`, so a cache hit that fails to bind is returned as null.
        return mLoader.getContextOpt().map(context -> {
            AdapterAPI cacheAd = mLoader.getCaches().getCacheAd(placeId, bidFloor);
            if (cacheAd != null) {
                cacheAd = handleAdapterConfig(cacheAd);
                if (cacheAd != null) {
                    cacheAd.clearCache();   // 清除当前缓存
                }
            }
            return cacheAd;
        }).orElse(null);
    }

    @Override
    public void preload(AdPlace adPlace, PreloadDoneCallback preCallBack) {
        if (adPlace != null && preCallBack != null) {
            isTrafficTimeReported = true;
            manager.preloadSdkAd(adPlace, preCallBack);
        }
    }

    @Override
    public void pushCacheAdapter(AdapterAPI adapter) {
        // The owner's cache is cast to `AdAdapterCache` and keyed by the adapter's `place_id`; a
        // failed cast or a missing source is printed and ignored.
        try {
            ((AdAdapterCache) mLoader.getCaches()).addCacheAd(adapter.getAdSource().place_id, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 整个广告流程完成
     */
    @Override
    public void reportFullAd(AdSource adSource) {
        if (!isTrafficTimeReported) {
            // Nanoseconds to milliseconds: 2,500,000,000 ns elapsed reports 2500.
            long time = (System.nanoTime() - trafficStartTime) / 1000000L;
            ReportHelper.getInstance().reportFullAd(adSource, time);
            isTrafficTimeReported = true;
        }
    }

    /**
     * 竞价请求自有接口的广告
     */
    @Override
    public void reqSdkBidAd(final AdPlace adPlace) {
        // Does nothing when no context is available, and then no failure callback is raised.
        mLoader.getContextOpt().ifPresent(context ->
                new BiddingRequest(key, context, new BiddingRequest.BiddingLoadEvent() {
                    @Override
                    public void onStart() {
                        // Schedules message 6 on the manager after `api_timeout`, which arms the
                        // bid timeout when the request starts.
                        manager.sendMessageDelayed(6, adPlace.api_timeout);
                    }

                    @Override
                    public void onFailed(YdError msg) {
                        manager.onSDKBidFailed(msg);
                    }

                    @Override
                    public void onSucc(final AdSource bidAdSource, final Object bkBj) {
                        // A successful bid is handed to the subclass, which decides how the bid
                        // source and its returned object are used.
                        handleSDKBidAd(bidAdSource, bkBj);
                    }
                }).reqSdkBidAd(AdType.getType(getClass()), adPlace));
    }

    /**
     * @param key 广告位key
     */
    @Override
    public void request(String key) {
        this.key = key;
        // The key goes to the manager before `loadConfig`, so the config callbacks find it already
        // set.
        manager.setKey(key);
        loadConfig(key);
    }
}
