/*
 * loadMixNative builds a new MixNativeManager from the context, params and listener on each call
 * and starts it with load, keeping no reference, so every call is an independent load.
 */
package com.yd.saas.ydsdk.api;

import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.manager.MixNativeManager;

public class YdSDK {
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        MixNativeManager manager = new MixNativeManager(context, params, listener);
        manager.load();
    }
}
