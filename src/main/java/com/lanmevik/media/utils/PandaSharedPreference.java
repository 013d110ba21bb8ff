package com.lanmevik.media.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preferences file for the ad layer; getInstance opens it, after which values are read
 * and written by the type of the default or of the value.
 */
public class PandaSharedPreference {

    private static SharedPreferences sp;

    public static SharedPreferences getInstance(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp;
    }

    public static Object getData(String key, Object defValue) {
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        return sp.getString(key, (String) defValue);
    }

    public static void putData(String key, Object value) {
        if (value instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            sp.edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
