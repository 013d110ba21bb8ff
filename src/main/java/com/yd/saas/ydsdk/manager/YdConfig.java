/*
 * Runs one-time SDK initialization. Every init overload fills in defaults (empty channel and
 * subchannel, a default YdParamConfig, debug off) and passes them to the six-argument init, which
 * runs initConfig at most once. initConfig copies the ids, privacy switches and custom device
 * identifiers into static DeviceUtil fields, then initializes ConfigLib, OAID on API 21 and above,
 * the log flag and adapter pre-initialization, and reports the init. The remaining setters write
 * straight to DeviceUtil or AdPersonalizedManager and need no prior init.
 */
package com.yd.saas.ydsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yd.saas.base.adapter.AdapterManager;
import com.yd.saas.base.manager.AdPersonalizedManager;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.config.ConfigLib;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;

import java.util.Map;

/**
 * 类描述:init 配置类
 */
public final class YdConfig {
    /**
     * Set only after initConfig finishes without an exception, so a failed init leaves it false
     * and a later init call tries again.
     */
    private static boolean isInit = false;

    private YdConfig() {
    }

    /**
     * 默认配置
     */
    private YdParamConfig defaultConfig() {
        // Built from an unmodified Builder; it stands in when a caller passes no config or a null
        // one.
        return new YdParamConfig.Builder().build();
    }

    public static YdConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static final class Holder {
        private static final YdConfig INSTANCE = new YdConfig();
    }

    private void initConfig(Context context, String appId, String channelId, String subchanel, YdParamConfig config, boolean isDebug) {
        // Null or empty ids become "", so DeviceUtil never gets a null channel, subchannel or app
        // id.
        DeviceUtil.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        DeviceUtil.subChannel = TextUtils.isEmpty(subchanel) ? "": subchanel;
        DeviceUtil.appId = TextUtils.isEmpty(appId) ? "" : appId;
        DeviceUtil.isCanUseAndroid = config.getBuilder().isCanUseAndroid();
        DeviceUtil.isCanUseIMEI = config.getBuilder().isCanUseIMEI();
        DeviceUtil.isCanUseMac = config.getBuilder().isCanUseMac();
        DeviceUtil.isCanUseIMSI = config.getBuilder().isCanUseIMSI();
        DeviceUtil.isCanUseLocation = config.getBuilder().isCanUseLocation();
        DeviceUtil.isInitializeGDT = config.getBuilder().isInitializeGDT();
        DeviceUtil.isInitializeKS = config.getBuilder().isInitializeKS();
        DeviceUtil.isInitializeBD = config.getBuilder().isInitializeBD();
        DeviceUtil.isInitializeCSJ = config.getBuilder().isInitializeCSJ();
        DeviceUtil.isInitializeQTT = config.getBuilder().isInitializeQTT();
        // A non-empty custom IMEI is stored and its isGetImei flag set; an empty one leaves both
        // fields as they were. The Android id and MAC below follow the same rule.
        if (!TextUtils.isEmpty(config.getBuilder().getCustomIMEI())) {
            DeviceUtil.deviceImei = config.getBuilder().getCustomIMEI();
            DeviceUtil.isGetImei = true;
        }
        if (!TextUtils.isEmpty(config.getBuilder().getCustomAndroidId())) {
            DeviceUtil.deviceAndroidID = config.getBuilder().getCustomAndroidId();
            DeviceUtil.isGetAndroidID = true;
        }
        if (!TextUtils.isEmpty(config.getBuilder().getCustomMac())) {
            DeviceUtil.deviceMac = config.getBuilder().getCustomMac();
            DeviceUtil.isGetMac = true;
        }
        // Runs only after every DeviceUtil field above has been assigned.
        ConfigLib.getInstance().initConfig(context);
        // OAID setup is skipped below API level 21; the rest of the init still runs.
        if (Build.VERSION.SDK_INT >= 21) {
            OaidUtils.init(context);
        }
        LogcatUtil.isDebug = isDebug;
        AdapterManager.preInitAdapter(context);
        ReportHelper.getInstance().reportSDKInit(context);
    }

    /**
     * 初始化
     *
     * @param context   app context
     * @param appId     平台appId
     */
    public void init(Context context, String appId) {
        this.init(context, appId, "", "", defaultConfig(), false);
    }

    /**
     * A null config falls back to defaultConfig; the three-argument-plus-config overload below
     * does the same.
     */
    public void init(Context context, String appId, YdParamConfig config) {
        if (config != null) {
            this.init(context, appId, "", "", config, false);
        } else {
            this.init(context, appId, "", "", defaultConfig(), false);
        }
    }

    public void init(Context context, String appId, String channelId) {
        this.init(context, appId, channelId, "", defaultConfig(), false);
    }

    public void init(Context context, String appId, String channelId, YdParamConfig config, boolean isDebug) {
        if (config != null) {
            this.init(context, appId, channelId, "", config, isDebug);
        } else {
            this.init(context, appId, channelId, "", defaultConfig(), isDebug);
        }
    }

    public void init(Context context, String appId, String channelId, String subchanel) {
        this.init(context, appId, channelId, subchanel, defaultConfig(), false);
    }

    public void init(Context context, String appId, String channelId, String subchanel, YdParamConfig config, boolean isDebug) {
        // Once an init has succeeded, later calls are ignored even with other arguments: init(ctx,
        // "a") followed by init(ctx, "b") keeps "a".
        if (isInit) return;
        try {
            // Any exception from initConfig is caught and logged, and isInit stays false.
            initConfig(context, appId, channelId, subchanel, config, isDebug);
            isInit = true;
        } catch (Exception e) {
            LogcatUtil.e("init failed: " + e);
        }
    }

    public void init(Context context, String appId, String channelId, String subchanel, boolean isDebug) {
        this.init(context, appId, channelId, subchanel, defaultConfig(), isDebug);
    }

    public void init(Context context, String appId, String channelId, boolean isDebug) {
        this.init(context, appId, channelId, "", defaultConfig(), isDebug);
    }

    /**
     * 把activity传入 作为特定的activity 比如公司的启动activity
     *
     * @param preloadAcitity activity to preload ad
     */
    public void setActivityAndPreloadAd(Activity preloadAcitity) {
        // Null is ignored; each non-null activity replaces the stored one and sends a report.
        if (preloadAcitity != null) {
            DeviceUtil.preloadAcitity = preloadAcitity;
            ReportHelper.getInstance().reportPreloadAd();
        }
    }

    /**
     * 传入规定好的扩展字段 k-v，任何量
     *
     * @param map 扩展
     */
    public void setCustomMap(Map<String, Object> map) {
        // Replaces rather than merges: the old entries are cleared first, an empty map leaves it
        // empty, and null keeps the current contents.
        if (map != null) {
            DeviceUtil.customMap.clear();
            DeviceUtil.customMap.putAll(map);
        }
    }


    /**
     * 设置个性化状态
     *
     * @param isCanPersonalized 是否启用
     */
    public void setPersonalizedState(boolean isCanPersonalized) {
        // Forwards the flag to AdPersonalizedManager and does not check isInit.
        AdPersonalizedManager.updateAdPersonalizedConfig(isCanPersonalized);
    }
}
