// Stand-in for the JgAds (dalnerio) ad SDK entry: a plain ad service that serves placeholder ads.
package com.dalnerio;

import android.content.Context;
import android.text.TextUtils;

import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.config.DalneRioInitConfig;
import com.dalnerio.listener.DalneRioInitListener;

public class JgAds {
    private static final JgAds INSTANCE = new JgAds();

    public static JgAds getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DalneRioInitConfig config, DalneRioInitListener listener) {
        if (TextUtils.isEmpty(config.appId)) {
            listener.onInitFailed(new DalneRioError(40001, "appId is empty"));
            return;
        }
        listener.onInitFinished();
    }

    public String getSdkVersion() {
        return "standin-1.0";
    }
}
