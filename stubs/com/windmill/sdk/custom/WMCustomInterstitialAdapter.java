// Stand-in for the WindMill (ToBid) mediation SDK: base of a custom network's interstitial adapter.
package com.windmill.sdk.custom;

import android.app.Activity;

import com.windmill.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMCustomAdapter {

    public abstract void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtras);

    public void callVideoAdShow() {
        report("show", null);
    }

    public void callVideoAdClick() {
        report("click", null);
    }

    public void callVideoAdClosed() {
        report("close", null);
    }

    public void callVideoAdPlayComplete() {
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        report("playError", error);
    }
}
