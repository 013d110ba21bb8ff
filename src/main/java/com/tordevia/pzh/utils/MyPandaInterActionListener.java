/*
 * Serves as the single interstitial ad callback: onAdLoaded marks an ad as ready and shows it at
 * once if the remembered activity is a live MainActivity, isAdShow keeps a second show from
 * starting while one is open, and onAdClose or onAdError reset the flags; the static flags are
 * shared with any code that reads them.
 */
package com.tordevia.pzh.utils;

import android.app.Activity;

import com.lanmevik.media.listener.PandaInteractionListener;
import com.tordevia.pzh.base.MyApplication;
import com.tordevia.pzh.ui.activity.MainActivity;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 插屏广告的回调: 加载好后记下 isHaveAd, 当前页是首页时直接显示; 关闭后清除标记, 以便再次请求。
 */
public class MyPandaInterActionListener implements PandaInteractionListener {
    public static boolean isHaveAd;
    public static boolean isAdShow;
    private static MyPandaInterActionListener instance;
    private Activity activity;

    public static synchronized MyPandaInterActionListener getInstance(Activity activity) {
        if (instance == null) {
            instance = new MyPandaInterActionListener();
        }
        // A null argument keeps the previously stored activity, whereas setActivity replaces it
        // even with null.
        if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        isHaveAd = true;
        if (activity instanceof MainActivity && !activity.isFinishing() && !isAdShow) {
            isAdShow = true;
            MyApplication.getAdManager().showInteractionAd(activity);
        }
    }

    @Override
    public void onAdError(String msg) {
        Logger.e("插屏广告加载失败: " + msg);
        isHaveAd = false;
    }

    @Override
    public void onAdExposed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClose() {
        isAdShow = false;
        isHaveAd = false;
    }
}
