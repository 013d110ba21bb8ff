// Stand-in for the JgAds (dalnerio) ad SDK: interstitial ad callbacks.
package com.dalnerio.ad.listener;

import com.dalnerio.ad.bean.InterstitialAdInfo;
import com.dalnerio.ad.error.DalneRioError;

public interface InterstitialAdListener {
    void onAdReceive(InterstitialAdInfo info);

    void onAdFailed(DalneRioError error);

    void onAdExpose(InterstitialAdInfo info);

    void onAdClick(InterstitialAdInfo info);

    void onAdClose(InterstitialAdInfo info);

    void onVideoStart(InterstitialAdInfo info);

    void onVideoPause(InterstitialAdInfo info);

    void onVideoError(InterstitialAdInfo info);

    void onVideoFinish(InterstitialAdInfo info);
}
