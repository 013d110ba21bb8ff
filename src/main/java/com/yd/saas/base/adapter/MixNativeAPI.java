/*
 * Each setter returns the loader itself, so setup calls chain before load. Load reports its result
 * through the NativeLoadListener set earlier.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.common.saas.bean.AdSource;

/** A network's mixed-native loader, as MixNativeManager drives it. */
public interface MixNativeAPI {
    MixNativeAPI setAdId(String appId, String posId);

    MixNativeAPI setAdParams(AdParams adParams);

    MixNativeAPI setAdSource(AdSource adSource);

    MixNativeAPI setContext(Context context);

    MixNativeAPI setLoadListener(NativeLoadListener loadListener);

    void clearCache();

    void destroy();

    void setCache();

    void load(Activity activity);
}
