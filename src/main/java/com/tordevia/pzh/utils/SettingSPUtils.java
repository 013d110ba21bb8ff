/*
 * Wraps the private "setting" SharedPreferences file in a lazily created singleton built on the
 * application context; writes use apply, which updates memory at once and saves in the background.
 */
package com.tordevia.pzh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordevia.pzh.base.MyApplication;

/**
 * 本地设置: 登录信息、隐私协议是否同意等。
 */
public class SettingSPUtils {
    private static SettingSPUtils instance;
    private final SharedPreferences sp;

    private SettingSPUtils(Context context) {
        sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static synchronized SettingSPUtils getInstance() {
        // Creation is synchronized and lazy; MyApplication.getApplication must already return a
        // context when the first call happens.
        if (instance == null) {
            instance = new SettingSPUtils(MyApplication.getApplication());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean isLogin() {
        // Both flags read as false until they are first written.
        return sp.getBoolean("isLogin", false);
    }

    public void setIsLogin(boolean isLogin) {
        sp.edit().putBoolean("isLogin", isLogin).apply();
    }

    public boolean isAgreePrivacy() {
        return sp.getBoolean("isAgreePrivacy", false);
    }

    public void setIsAgreePrivacy(boolean isAgree) {
        sp.edit().putBoolean("isAgreePrivacy", isAgree).apply();
    }
}
