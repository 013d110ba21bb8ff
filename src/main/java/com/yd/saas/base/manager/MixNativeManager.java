/*
 * Fetches the place's config, then queues its normal sources followed by its bottom sources. Each
 * source goes to the MixNativeHandler found for its network id, and this manager listens as that
 * handler's NativeLoadListener. A failure moves on to the next source; a loaded ad goes straight
 * to the app's listener.
 */
package com.yd.saas.base.manager;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.adapter.AdapterManager;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.listener.ApiSaaSListener;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.util.ArrayList;
import java.util.List;

/**
 * One mixed-native load: the ad space's config, then its sources one at a time through the
 * networks' MixNativeHandlers, until one loads an ad.
 */
public class MixNativeManager implements NativeLoadListener {
    private final Context context;
    private final AdParams params;
    private final NativeLoadListener listener;
    private final List<AdSource> sources = new ArrayList<>();
    /**
     * Reported when no source ever starts, for example when the config lists no sources.
     */
    private YdError lastError = new YdError("no ad source");

    public MixNativeManager(Context context, AdParams params, NativeLoadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        ConfigHelper.getInstance().requestConfig(params.getKey(), new ApiSaaSListener() {
            @Override
            public void onFailed(String msg) {
                listener.onAdFailed(new YdError(msg));
            }

            @Override
            public void onSuccess(AdPlace adPlace) {
                // Bottom sources go last, so they are tried only after every normal source has
                // failed.
                sources.addAll(adPlace.ad_sources);
                sources.addAll(adPlace.bottom_ad_sources);
                next();
            }
        });
    }

    private void next() {
        while (!sources.isEmpty()) {
            // Each source is removed before it loads, so it is tried at most once.
            AdSource source = sources.remove(0);
            MixNativeHandler handler = AdapterManager.loadAdapter(MixNativeHandler.class, source.adv_id, source.customClassName);
            if (handler != null) {
                handler.setContext(context).setAdParams(params).setAdSource(source).setLoadListener(this);
                // The handler gets null when the context is not an Activity.
                handler.load(context instanceof Activity ? (Activity) context : null);
                // The loop stops here; the handler's failure callback resumes it through
                // onAdFailed.
                return;
            }
            // A source with no adapter is skipped, and this error is kept in case nothing loads.
            lastError = new YdError("no adapter for adv_id " + source.adv_id);
        }
        listener.onAdFailed(lastError);
    }

    @Override
    public void onAdFailed(YdError error) {
        lastError = error;
        next();
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        listener.onNativeAdLoaded(nativeAd);
    }
}
