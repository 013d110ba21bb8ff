/*
 * Shows a five-second splash screen once the user has accepted the privacy terms, and shows a
 * terms dialog first if they have not. Accepting in the dialog saves the agreement to settings.
 * Both paths then run the same start-up: start the splash, initialise the media SDK with the saved
 * user id, enable and initialise the map SDK, and request an interaction ad. Declining exits the
 * process. When the splash ends, the main screen opens and this activity finishes.
 */
package com.tordevia.pzh.ui.activity;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.MyApplication;
import com.tordevia.pzh.utils.MyPandaInterActionListener;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.tordevia.pzh.widget.DialogFragmentServiceItem;
import com.tordevia.pzh.widget.OnClickBottomListener;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.lanmevik.media.PandaMediaManager;

/**
 * 欢迎界面
 */
public class SplashActivity extends BaseSplashActivity {

    @Override
    protected long getSplashDurationMillis() {
        // Splash length in milliseconds, as read by the base splash class: 5000 means five
        // seconds.
        return 5000;
    }

    /**
     * 执行在此方法中
     */
    @Override
    protected void onCreateActivity() {
        SettingSPUtils spUtil = SettingSPUtils.getInstance();
        //将状态栏设置为透明
        StatusBarUtils.translucent(this);
        //设置LOGO
        initSplashView(R.mipmap.welcome_new);
        // True only after a positive click in the dialog has saved it, so a first launch takes the
        // dialog branch.
        boolean isAgreeProtocol = spUtil.isAgreePrivacy();
        if (isAgreeProtocol) {
            //开启动画
            startSplash(false);
            PandaMediaManager.getInstance().init(getApplicationContext(), "YOUR_PANDA_APP_ID", "YOUR_PANDA_APP_KEY");
            // Passes the saved userId, or the supplied default when none is stored.
            PandaMediaManager.setBlackNum(spUtil.getString("userId", ""));
            //个人信息保护声明
            SDKInitializer.setAgreePrivacy(MyApplication.getApplication(), true);
            // 声明协议后再初始化SDK代码
            SDKInitializer.setCoordType(CoordType.GCJ02);
            // A failed map SDK start is only logged, and the splash and the ad request still go
            // ahead.
            try {
                SDKInitializer.initialize(MyApplication.getApplication());
            } catch (BaiduMapSDKException e) {
                Logger.e("百度地图SDK初始化失败：" + e.getMessage());
            }
            requestInteractionAd();
        } else {
            DialogFragmentServiceItem dialog = new DialogFragmentServiceItem();
            dialog.setOnClickBottomListener(new OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    // Saved first, so the next launch skips the dialog and goes straight to the
                    // start-up branch.
                    spUtil.setIsAgreePrivacy(true);
                    //开启动画
                    startSplash(false);
                    PandaMediaManager.getInstance().init(getApplicationContext(), "YOUR_PANDA_APP_ID", "YOUR_PANDA_APP_KEY");
                    PandaMediaManager.setBlackNum(spUtil.getString("userId", ""));
                    //个人信息保护声明
                    SDKInitializer.setAgreePrivacy(MyApplication.getApplication(), true);
                    // 声明协议后再初始化SDK代码
                    SDKInitializer.setCoordType(CoordType.GCJ02);
                    try {
                        SDKInitializer.initialize(MyApplication.getApplication());
                    } catch (BaiduMapSDKException e) {
                        Logger.e("百度地图SDK初始化失败：" + e.getMessage());
                    }
                    requestInteractionAd();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                    // Ends the whole process; no start-up step has run at this point.
                    System.exit(0);
                }
            });
            dialog.show(getSupportFragmentManager(), "serviceItem");
        }
    }

    @Override
    protected void onSplashFinished() {
        // finish() takes the splash off the back stack, so pressing back on the main screen does
        // not return here.
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    public void requestInteractionAd() {
        // Uses the application-wide ad manager, with the shared listener instance obtained for
        // this activity.
        MyApplication.getAdManager().loadInteractionAd(this, "YOUR_INTERACTION_AD_ID", MyPandaInterActionListener.getInstance(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("splashActivity销毁了");
    }

}
