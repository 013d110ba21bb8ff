// Stand-in for the WindMill (ToBid) mediation SDK: base of a custom network's splash adapter.
package com.windmill.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.splash.IWMSplashEyeAd;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdapter {

    public abstract void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtra);

    /** No splash-eye ad in the stand-in. */
    public IWMSplashEyeAd getSplashEyeAd() {
        return null;
    }

    public void callSplashAdShow() {
        report("show", null);
    }

    public void callSplashAdClick() {
        report("click", null);
    }

    public void callSplashAdClosed() {
        report("close", null);
    }

    public void callSplashAdShowError(WMAdapterError error) {
        report("playError", error);
    }
}
