// Stand-in for the JgAds (dalnerio) ad SDK: splash ad callbacks.
package com.dalnerio.ad.listener;

import com.dalnerio.ad.bean.SplashAdInfo;
import com.dalnerio.ad.error.DalneRioError;

public interface SplashAdListener {
    void onAdReceive(SplashAdInfo info);

    void onAdFailed(DalneRioError error);

    void onAdExpose(SplashAdInfo info);

    void onAdClick(SplashAdInfo info);

    void onAdTick(long millisLeft);

    void onAdSkip(SplashAdInfo info);

    void onAdClose(SplashAdInfo info);
}
