/*
 * Holds process-wide static state: the app Context, the channel and app ids, the permission flags
 * and network switches, and identifiers cached after their first read. context must be set before
 * any method that reads metrics, package data or settings, or that method throws
 * NullPointerException. getAppInfo and getDeviceInfo turn this state into JSON objects for a
 * request, and getDeviceInfo reads the Android ID lazily. The other helpers convert between dp and
 * px, post work to the main thread and build per-request ids.
 */
package com.yd.saas.config.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.yd.saas.base.manager.AdPersonalizedManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The app's and device's facts that go with every request, plus the settings YdConfig.init copies
 * in.
 */
public class DeviceUtil {
    public static Context context;
    /**
     * These start empty, and getAppInfo sends them exactly as they stand.
     */
    public static String channelId = "", subChannel = "", appId = "";
    public static boolean isCanUseAndroid = true, isCanUseIMEI = true, isCanUseMac = true, isCanUseIMSI = true, isCanUseLocation = true;
    public static boolean isInitializeGDT, isInitializeKS, isInitializeBD, isInitializeCSJ, isInitializeQTT;
    /**
     * Each value counts only while its isGet flag is true. getDeviceInfo sets the Android ID pair
     * itself, but only reads the IMEI and MAC pairs.
     */
    public static String deviceImei = "", deviceAndroidID = "", deviceMac = "";
    public static boolean isGetImei, isGetAndroidID, isGetMac;
    public static Activity preloadAcitity;
    public static final Map<String, Object> customMap = new HashMap<>();
    public static JSONArray appList;
    /**
     * Bound to the main looper, so postUI runs its Runnable on the UI thread whichever thread
     * calls it.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return context;
    }

    public static long getBootTime() {
        // Milliseconds since boot, counting deep sleep and unaffected by changes to the wall
        // clock.
        return SystemClock.elapsedRealtime();
    }

    public static void postUI(Runnable runnable) {
        UI.post(runnable);
    }

    public static String getReqID(String placeId) {
        // A fresh random UUID makes each id differ even for the same placeId. The result is a
        // 32-character lowercase hex MD5.
        return MD5Utils.getMD5(placeId + UUID.randomUUID());
    }

    public static String getDate() {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which becomes 28.
        return Math.round(dp * metrics().density);
    }

    public static int px2dip(int px) {
        // The int is divided by a float density, so nothing truncates early: 100 px at density 3
        // gives 33.33, which rounds to 33.
        return Math.round(px / metrics().density);
    }

    public static int getMobileWidth() {
        return metrics().widthPixels;
    }

    public static int getMobileHeight() {
        return metrics().heightPixels;
    }

    public static String getMyPackageName() {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found yields a blank PackageInfo, so versionName is null and
            // versionCode is 0 and no exception escapes.
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    /**
     * Returns true only if the package manager resolves the name; a not-found error means false.
     */
    public static boolean checkApkExist(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static JSONObject getAppInfo() {
        JSONObject app = new JSONObject();
        try {
            // A null value, such as a missing versionName, removes its key rather than writing
            // null.
            app.put("app_id", appId).put("bundle", getMyPackageName()).put("app_version", getVersionName())
                    .put("version_code", getVersionCode()).put("channel", channelId).put("sub_channel", subChannel);
        } catch (Exception e) {
            // On an error the object keeps whatever keys were put before it.
            e.printStackTrace();
        }
        return app;
    }

    /** Identifiers go in only where the app allowed them (or gave its own). */
    @SuppressLint("HardwareIds")
    public static JSONObject getDeviceInfo() {
        JSONObject device = new JSONObject();
        try {
            // Once a lookup returns non-null, isGetAndroidID stops further lookups. A null answer
            // leaves the flag false, so the next call tries again.
            if (isCanUseAndroid && !isGetAndroidID) {
                deviceAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                isGetAndroidID = deviceAndroidID != null;
            }
            // personalized is sent as 1 or 0, not as a boolean.
            device.put("os", "Android").put("osv", Build.VERSION.RELEASE).put("make", Build.MANUFACTURER)
                    .put("model", Build.MODEL).put("w", getMobileWidth()).put("h", getMobileHeight())
                    .put("density", metrics().density).put("oaid", OaidUtils.getOaid())
                    .put("personalized", AdPersonalizedManager.isPersonalized() ? 1 : 0);
            // putOpt skips a null Android ID, so the key is left out rather than sent as null.
            if (isCanUseAndroid) device.putOpt("android_id", deviceAndroidID);
            // IMEI and MAC go in only when they are allowed and their isGet flags were set
            // somewhere other than this method.
            if (isCanUseIMEI && isGetImei) device.put("imei", deviceImei);
            if (isCanUseMac && isGetMac) device.put("mac", deviceMac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }
}
