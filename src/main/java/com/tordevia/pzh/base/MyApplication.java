/*
 * Sets up app-wide libraries at startup and watches every activity so that an interstitial ad can
 * be shown when the user returns from the background. onCreate turns on debug logging, selects the
 * payment environment, configures the updater and the QR scanner, then registers lifecycle
 * callbacks. Those callbacks count started activities and record when the count falls to zero. On
 * the next resume of MainActivity they request an ad if more than three minutes have passed.
 * Static accessors expose the application context and a lazily built ad manager.
 */
package com.tordevia.pzh.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jalbenex.pay.config.PayNetworkConfig;
import com.netease.scan.QrScan;
import com.netease.scan.QrScanConfiguration;
import com.tordevia.pzh.R;
import com.tordevia.pzh.net.OKHttpUpdateHttpService;
import com.tordevia.pzh.utils.MyPandaInterActionListener;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.tip.ToastUtils;
import com.lanmevik.media.interaction.PandaInteractionManager;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so getApplication returns null until the application has been created.
     */
    private static Context context;
    private static PandaInteractionManager manager;
    /**
     * Started minus stopped activities; 0 means no activity is visible.
     */
    private int createActivityNum = 0;
    public static Activity currentActivity;
    /**
     * True only from the last activity stop until the next resume.
     */
    public boolean isRunBack = false;
    /**
     * Time in ms when the app last went to the background.
     */
    private long beforeRequestTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        XUtil.init(this);
        Logger.debug(true);
        com.jalbenex.pay.utils.Logger.DEBUG = true;
        PayNetworkConfig.setCurrentEnv(0);
        //初始化升级
        initUpdate();
        //注册观察者
        registerActivityLifecycleCallbacks(
                new ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        Logger.e("application===onActivityCreated" + activity.getLocalClassName() + "====num" + createActivityNum);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        Logger.e("application===onActivityStarted" + activity.getLocalClassName() + "====num" + createActivityNum);
                        // Counted on start rather than on create, so the count follows visible
                        // activities.
                        createActivityNum++;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        Logger.e("application===onActivityResumed" + activity.getLocalClassName() + "====num" + createActivityNum);
                        // The ad listener is pointed at the newly resumed activity, and
                        // currentActivity is updated before any ad request, so ads load against
                        // the screen now shown.
                        MyPandaInterActionListener.getInstance(currentActivity).setActivity(activity);
                        currentActivity = activity;
                        Long nowTime = System.currentTimeMillis();
                        // Example: last stop at 0 s and MainActivity resumed at 200 s with no ad
                        // showing gives 200000 - 0 > 180000, so an ad is requested. At 100 s no ad
                        // is requested, and in both cases the flag is cleared so that later
                        // resumes do not retry.
                        if (isRunBack && "ui.activity.MainActivity".equals(currentActivity.getLocalClassName()) && !MyPandaInterActionListener.isAdShow && (nowTime - beforeRequestTime > 180 * 1000)) {
                            Logger.e("currentActivity====" + currentActivity.getLocalClassName());
                            isRunBack = false;
                            requestInteractionAd();
                        } else {
                            isRunBack = false;
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        Logger.e("application===onActivityPaused" + activity.getLocalClassName() + "====num" + createActivityNum);

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        Logger.e("application===onActivityStopped" + activity.getLocalClassName() + "====num" + createActivityNum);
                        createActivityNum--;
                        // Reaching 0 means the app went to the background; a stop that leaves
                        // other activities started clears the flag instead.
                        if (createActivityNum == 0) {
                            isRunBack = true;
                            beforeRequestTime = System.currentTimeMillis();
                        } else {
                            isRunBack = false;
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        Logger.e("application===onActivityDestroyed" + activity.getLocalClassName() + "====num" + createActivityNum);
                    }
                });
    }

    /**
     * Returns the Application stored in onCreate, for code that has no Context of its own.
     */
    public static Context getApplication() {
        return context;
    }

    /**
     * Built on the first call with the application context and reused afterward; onTerminate
     * destroys it.
     */
    public static PandaInteractionManager getAdManager() {
        if (manager != null) {
            return manager;
        } else {
            return manager = new PandaInteractionManager(context);
        }
    }

    /* 初始化升级 */
    private void initUpdate() {
        // The updater runs in debug mode, is allowed on any network, is not in auto mode, has no
        // silent install and sends its requests through OKHttpUpdateHttpService.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)
                .isGet(false)
                .isAutoMode(false)
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        error.printStackTrace();
                        // Every failure is printed; all but code 2004 are also shown as a toast.
                        if (error.getCode() != 2004) {
                            ToastUtils.toast(error.toString());
                        }
                    }
                })
                .supportSilentInstall(false)
                .setIUpdateHttpService(new OKHttpUpdateHttpService())
                .init(this);
        //初始化二维码扫描
        QrScanConfiguration qrScanConfiguration = new QrScanConfiguration.Builder(this)
                .setTitleText("")
                .setTipText("将二维码放入框内扫描~")
                .setTipTextSize(14)
                .setTipMarginTop(40)
                .setTipTextColor(R.color.white)
                .setAngleColor(R.color.white)
                .setMaskColor(R.color.black)
                .setScanFrameRectRate(0.8f)
                .build();
        // The scanner is configured with white tip text and corners, a black mask and a scan frame
        // rect rate of 0.8, and is registered on the QrScan singleton.
        QrScan.getInstance().init(qrScanConfiguration);

    }

    public void requestInteractionAd() {
        // Loads the ad for whichever activity was resumed last.
        getAdManager().loadInteractionAd(currentActivity, "YOUR_AD_PLACEMENT_ID", MyPandaInterActionListener.getInstance(currentActivity));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Only destroys the manager if getAdManager ever built it.
        if (manager != null) {
            manager.destroy();
        }
    }
}
