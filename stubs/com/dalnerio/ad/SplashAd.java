// Stand-in for the JgAds (dalnerio) ad SDK: a splash ad request; it serves a placeholder ad.
package com.dalnerio.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalnerio.ad.bean.SplashAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.SplashAdListener;

public class SplashAd {
    private final Activity activity;
    private SplashAdListener listener;
    private boolean released;

    public SplashAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.onAdFailed(new DalneRioError(40002, "placementId is empty"));
            } else {
                listener.onAdReceive(new SplashAdInfo(activity, listener));
            }
        });
    }

    public void release() {
        released = true;
    }
}
