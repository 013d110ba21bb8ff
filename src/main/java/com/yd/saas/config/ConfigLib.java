/*
 * Holds the SDK's one-time setup, where initConfig stores a context in DeviceUtil.
 */
package com.yd.saas.config;

import android.content.Context;

import com.yd.saas.config.utils.DeviceUtil;

public class ConfigLib {
    private static final ConfigLib INSTANCE = new ConfigLib();

    public static ConfigLib getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context that DeviceUtil and SPUtil read. */
    public void initConfig(Context context) {
        // The application context is preferred so no Activity is kept; the given context is the
        // fallback when it is null.
        DeviceUtil.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
