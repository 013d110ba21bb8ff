/*
 * Keeps process-wide state for an ad-media component: app and device ids, the cached ad
 * configuration, theme colors and a blacklist flag, almost all in static fields. init records the
 * context and app id. In the main process it also opens the "PANDA_MEDIA_CACHE" preference store,
 * loads or creates a persisted device id, and compares the stored version marker with the current
 * app version. On a version match with a cached response, it parses that cache at once into
 * YTAdMessageData and storeUrl and starts the WindMill SDK. In every case it calls loadMessage,
 * which fetches the configuration on a background thread and only parses it while isInitSdk is
 * still false. setBlackNum seeds isBlack from its cached value and refreshes it from the server on
 * another background thread.
 */
package com.lanmevik.media;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.windmill.sdk.WindMillAd;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTExtraStatusData;
import com.lanmevik.media.utils.PandaConvertUtil;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUtils;

import java.util.UUID;

public class PandaMediaManager {

    /**
     * App id given to init; loadMessage sends it to PandaServerUtil.getAppInfo, so a fetch before
     * init would send "".
     */
    public static String AppAdId = "";
    /**
     * Set only by the three-argument init, which also persists it under "SAAS_ID".
     */
    public static String AppSaasId = "";
    /**
     * Random UUID created on the first main-process init and persisted under "DEVICE_ID", so later
     * launches reuse it until that store is cleared.
     */
    public static String DeviceId = "";
    /**
     * Static, although init assigns it through this; the posted SDK start in loadMessage reads it.
     */
    public static Context mContext;
    public static String versionName = "";
    /**
     * Replaced as a whole by each successful parse of a response; it starts as an empty object
     * rather than null.
     */
    public static YTAdMsgData YTAdMessageData = new YTAdMsgData();
    /**
     * Version string saved by an earlier init under "IS_NEW_VERISON" (the key is spelled that
     * way); empty on a first run.
     */
    public static String isNewVersion = "";
    /**
     * Becomes true once a configuration has been parsed and an SDK start attempted; after that
     * loadMessage only refreshes the cached JSON and does not re-parse it.
     */
    public static boolean isInitSdk = false;
    private static PandaMediaManager PMM;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the singleton and
     * throws if that thread has none, so getInstance must first be called from a Looper thread
     * such as the main thread.
     */
    public Handler mHandler = new Handler();

    public static String getBlackNum() {
        return blackNum;
    }

    /**
     * Resets isBlack to the last persisted "ISBLACK" value (default false), so the flag reflects
     * the last known answer right away. For a non-empty number it then starts a server check that
     * may change the flag later. For a null or empty number only the cached value applies.
     */
    public static void setBlackNum(final String blackNum) {
        PandaMediaManager.blackNum = blackNum;
        isBlack = false;
        isBlack = (Boolean) PandaSharedPreference.getData("ISBLACK", isBlack);
        if (!TextUtils.isEmpty(blackNum)) {
            loadExtraStatus();
        }

    }

    public static String blackNum = "";
    /**
     * True when the last successful server check returned a respCode other than 0.
     */
    public static  boolean isBlack = false;

    /**
     * Both colors are only written by setTheme and stay null until it is called.
     */
    public static String titleBackgroundColor;
    public static String titleTextColor;

    /**
     * storeUrl of the first entry in the response data list; it stays "" when the list is null or
     * empty.
     */
    public static String storeUrl = "";

    /**
     * 获取单例
     *
     * @return
     */
    public static PandaMediaManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (PMM == null) {
            synchronized (PandaMediaManager.class) {
                if (PMM == null) {
                    PMM = new PandaMediaManager();
                }
            }
        }
        return PMM;
    }

    /**
     * 查询黑名单状态
     */
    private static void loadExtraStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = PandaServerUtil.getExtraStatus(blackNum);
                // A result starting with "Error" means the request failed and leaves both the
                // cached and the in-memory flag unchanged.
                if (!result.startsWith("Error")) {
                    try {
                        YTExtraStatusData object = new Gson().fromJson(result, YTExtraStatusData.class);
                        if (object != null) {
                            if (object.results != null) {
                                // respCode 0 clears the flag and any other code sets it. Both
                                // outcomes are persisted, so the next setBlackNum starts from this
                                // answer. A missing results object, or a parse exception, which is
                                // swallowed, leaves the flag as it was.
                                if (object.results.respCode == 0) {
                                    PandaSharedPreference.putData("ISBLACK", false);
                                    isBlack = false;
                                } else {
                                    PandaSharedPreference.putData("ISBLACK", true);
                                    isBlack = true;
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }



    /**
     * 初始化
     * @param appId
     */
    public void init(final Context mContext, final String appId) {
        try {
            this.mContext = mContext;
            AppAdId = appId;
            // Only the main process goes further. In a process named, for example, "com.app:push"
            // for package "com.app", only the context and app id are recorded.
            if (mContext.getPackageName().equals(PandaUtils.getProcessName(mContext))) {
                versionName = PandaUtils.getAppVersion(mContext);
                // Opens the preference store before any of the getData and putData calls below.
                PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE");
                DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", "");
                PandaSharedPreference.putData("APP_ID", appId);
                // An empty stored id means a first launch or cleared storage, so a new UUID is
                // created and saved.
                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = UUID.randomUUID().toString();
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                }
                String appVersion = PandaUtils.getAppVersion(mContext);
                isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");
                // A first run has no cached configuration, so it records the version and fetches
                // remotely.
                if (TextUtils.isEmpty(isNewVersion)) {
                    PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                    loadMessage();
                } else if (TextUtils.equals(isNewVersion, appVersion)) {
                    // Same version with a cached response: that response is used now so ads can
                    // start before the network answers.
                    if (!TextUtils.isEmpty((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""))) {
                        try {
                            YTAdRespData respData = new Gson().fromJson((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""), YTAdRespData.class);
                            if (respData.data != null) {
                                if (respData.data.size() > 0) {
                                    storeUrl = respData.data.get(0).storeUrl;
                                }
                            }
                            YTAdMessageData = PandaConvertUtil.response2DataNew(respData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                            loadMessage();
                            return;
                        }
                        // Guards against a second init in the same process restarting the SDK. The
                        // loadMessage that follows sees isInitSdk true and only rewrites the
                        // cache, so a changed configuration takes effect on the next launch.
                        if (!isInitSdk) {
                            //初始化精选SDK
                            if (!TextUtils.isEmpty(YTAdMessageData.adAppData.sigMobAppId)) {
                                WindMillAd.sharedAds().startWithAppId(mContext, YTAdMessageData.adAppData.sigMobAppId);
                            }
                            isInitSdk = true;
                            loadMessage();
                        }
                    } else {
                        // Same version but nothing cached: the version is rewritten and the
                        // configuration fetched.
                        PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                        loadMessage();
                    }
                } else {
                    // The app version changed, so the old cached configuration is ignored.
                    // loadMessage will parse the new one because isInitSdk is still false.
                    PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                    loadMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PandaMediaManager", "INIT ERROR" + e.getMessage());
        }
    }

    /**
     * 初始化
     *
     * @param mContext
     * @param appId
     * @param saasId
     */
    public void init(final Context mContext, final String appId, final String saasId) {
        // Behaves like the two-argument init, except that it also stores the SaaS id. It also sets
        // versionName and opens the preference store before the process check, so those two steps
        // run in every process.
        try {
            this.mContext = mContext;
            AppAdId = appId;
            AppSaasId = saasId;
            versionName = PandaUtils.getAppVersion(mContext);
            PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE");
            if (mContext.getPackageName().equals(PandaUtils.getProcessName(mContext))) {
                DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", "");
                PandaSharedPreference.putData("APP_ID", appId);
                PandaSharedPreference.putData("SAAS_ID", saasId);
                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = UUID.randomUUID().toString();
                    PandaSharedPreference.putData("DEVICE_ID", DeviceId);
                }
                String appVersion = PandaUtils.getAppVersion(mContext);
                isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");
                if (TextUtils.isEmpty(isNewVersion)) {
                    PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                    loadMessage();
                } else if (TextUtils.equals(isNewVersion, appVersion)) {
                    if (!TextUtils.isEmpty((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""))) {
                        try {
                            YTAdRespData respData = new Gson().fromJson((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""), YTAdRespData.class);
                            if (respData.data != null) {
                                if (respData.data.size() > 0) {
                                    storeUrl = respData.data.get(0).storeUrl;
                                }
                            }
                            YTAdMessageData = PandaConvertUtil.response2DataNew(respData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                            loadMessage();
                            return;
                        }
                        if (!isInitSdk) {
                            //初始化精选SDK
                            if (!TextUtils.isEmpty(YTAdMessageData.adAppData.sigMobAppId)) {
                                WindMillAd.sharedAds().startWithAppId(mContext, YTAdMessageData.adAppData.sigMobAppId);
                            }
                            isInitSdk = true;
                            loadMessage();
                        }
                    } else {
                        PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                        loadMessage();
                    }
                } else {
                    PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(mContext));
                    loadMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PandaMediaManager", "INIT ERROR" + e.getMessage());
        }
    }
    /**
     * Fetches the app configuration off the main thread. The first successful result after launch
     * is cached, parsed and used to start the SDK; later results only replace the cache.
     */
    private void loadMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = PandaServerUtil.getAppInfo(AppAdId);
                    // An empty result or one starting with "Error" is dropped without touching the
                    // cache or the current state.
                    if (!TextUtils.isEmpty(result) && !result.startsWith("Error")) {
                        if (!isInitSdk) {
                            // The raw JSON is cached before parsing, so the next launch with the
                            // same version can use it in init.
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", result);
                            YTAdRespData respData = new Gson().fromJson(result, YTAdRespData.class);
                            if (respData.data != null) {
                                if (respData.data.size() > 0) {
                                    storeUrl = respData.data.get(0).storeUrl;
                                }
                            }
                            YTAdMessageData = PandaConvertUtil.response2DataNew(respData);
                            if (!TextUtils.isEmpty(YTAdMessageData.adAppData.sigMobAppId)) {
                                // The SDK start is posted to mHandler so it runs on the handler's
                                // Looper thread instead of this worker thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //初始化精选SDK
                                        WindMillAd.sharedAds().startWithAppId(mContext, YTAdMessageData.adAppData.sigMobAppId);
                                    }
                                });
                            }
                            // Set even when there is no sigMob id, so later fetches in this
                            // process only refresh the cache.
                            isInitSdk = true;
                        } else {
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", result);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * @param titleBackgroundColor top_bar 和 actionbar的颜色
     * @param titleTextColor       top_bar 和 actionbar 的文字颜色 red #FF0000, black #FF000000  white #FFFFFFFF
     */
    public void setTheme(String titleBackgroundColor, String titleTextColor) {
        // Writes static fields through this, so the colors apply process-wide and the last call
        // wins.
        this.titleBackgroundColor = titleBackgroundColor;
        this.titleTextColor = titleTextColor;
    }

}
