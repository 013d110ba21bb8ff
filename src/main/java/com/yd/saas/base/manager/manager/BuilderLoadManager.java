/*
 * Bridges a caller's builder to a `BuilderAdLoader` for one ad type, and serves as that loader's
 * `ManagerLoader`. `request` stores the builder, wraps its listener in a subclass-made proxy and
 * starts the loader with the builder's key. The loader then calls back for the context, adapter
 * binding and failures. Failures reach the caller at most once, because a shared flag guards both
 * failure paths.
 */
package com.yd.saas.base.manager.manager;

import android.content.Context;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.interfaces.AdLoadEvent;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.base.manager.api.ManagerAPI;
import com.yd.saas.base.manager.api.ManagerLoader;
import com.yd.saas.base.manager.loader.BuilderAdLoader;
import com.yd.saas.base.type.AdType;
import com.yd.saas.base.widget.AdInfo;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

import java.lang.ref.Reference;

public abstract class BuilderLoadManager<
        T extends BaseBuilder<?>,
        S extends AdapterAPI,
        U extends AdViewListener
        >
        implements ManagerLoader<S>, ManagerAPI<T> {

    private BuilderAdLoader<S> mLoader;
    private T mBuilder;
    private U mEventListener;

    private boolean isFailedCallBack = false;

    public BuilderLoadManager(AdType adType) {
        this.mLoader = new BuilderAdLoader<>(adType, this);
    }

    @Override
    public S bindAdapter(S adapterAPI) {
        // Every adapter passed here must be a `BuilderLoadAdapter`; it gets the current builder
        // and proxy listener, so `request` must run first.
        return (S) ((BuilderLoadAdapter) adapterAPI)
                .setBuilder(mBuilder)
                .setEventListener(mEventListener);
    }

    @Override
    public void destroy() {
        // The loader is torn down before the listener is dropped, so any later failure only sets
        // the flag and notifies nobody.
        mLoader.destroy();
        mEventListener = null;
    }

    @Override
    public AdInfo getAdInfo() {
        return mLoader.getAdInfo();
    }

    public AdPlace getAdPlace() {
        return mLoader.getAdPlace();
    }

    protected T getBuilder() {
        return mBuilder;
    }

    @Override
    public Optional<Context> getContextOpt() {
        // Empty when no builder is set or its context reference has been cleared.
        return Optional.ofNullable(mBuilder)
                .map(BaseBuilder::getContextRef)
                .map(Reference::get);
    }

    @Override
    public int getEcpm() {
        return mLoader.getEcpm();
    }

    public Optional<S> getValidAdapter() {
        return mLoader.getValidAdapter();
    }

    public S getValidAdapterOrNull() {
        return getValidAdapter().orElse(null);
    }

    protected abstract U initProxyEventListener(T mBuilder);

    @Override
    public boolean isFailedCallBack() {
        return isFailedCallBack;
    }

    @Override
    public void onAdFailed(YdError baseError) {
        if (isFailedCallBack) return;
        isFailedCallBack = true;
        // The listener is released after this first failure; a second call returns at the flag
        // check.
        Optional.ofNullable(mEventListener).ifPresent(it -> it.onAdFailed(baseError));
        mEventListener = null;
    }

    @Override
    public void onLoadFailed(YdError baseError) {
        // Builders that implement `AdLoadEvent` receive load failures directly under the same
        // one-shot flag; others get them as ad failures.
        if (getBuilder() instanceof AdLoadEvent) {
            if (isFailedCallBack) return;
            isFailedCallBack = true;
            ((AdLoadEvent) getBuilder()).onLoadFailed(baseError);
        } else {
            onAdFailed(baseError);
        }
    }

    @Override
    public void preload(T builder, AdPlace adPlace, PreloadDoneCallback preCallBack) {
        if (adPlace != null && preCallBack != null) {
            // Preload stores only the builder, so it leaves the proxy listener as it was.
            this.mBuilder = builder;
            mLoader.preload(adPlace, preCallBack);
        }
    }

    @Override
    public void request(T builder) {
        mBuilder = builder;
        // The proxy is built before the loader starts, because `bindAdapter` hands it to every
        // adapter.
        mEventListener = (U) initProxyEventListener(builder);
        mLoader.request(mBuilder.getKey());
    }

    /**
     * 重置 loader 相关数据
     */
    protected void restManagerLoad(AdType adType) {
        // Needs `mBuilder` from an earlier `request` or `preload`, since the new loader is started
        // with its key.
        mLoader.destroy();
        this.mLoader = new BuilderAdLoader<>(adType, this);
        mLoader.request(this.mBuilder.getKey());
    }
}
