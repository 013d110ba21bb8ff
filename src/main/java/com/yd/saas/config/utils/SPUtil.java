/*
 * A lazily created singleton over one private preferences file. The Context is taken from
 * DeviceUtil on the first getInstance call, so it must be set by then. put and get dispatch on
 * runtime type: Boolean, Integer and Long keep their own type, and anything else is stored as its
 * string form.
 */
package com.yd.saas.config.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences file, keyed by name; values are kept by the type of the default. */
public class SPUtil {
    public static final String UPLOAD_DATE = "upload_date";
    private static SPUtil sInstance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences("yd_saas_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance() {
        if (sInstance == null) sInstance = new SPUtil(DeviceUtil.getContext());
        return sInstance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes asynchronously and reports no failure.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public Object get(String key, Object def) {
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        // Any other default is cast to String, so a default of another type throws
        // ClassCastException. Reading a key that was stored under another type also throws.
        return sp.getString(key, (String) def);
    }
}
