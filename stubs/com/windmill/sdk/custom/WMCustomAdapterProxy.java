// Stand-in for the WindMill (ToBid) mediation SDK: a custom network's initialiser.
package com.windmill.sdk.custom;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public abstract class WMCustomAdapterProxy {

    public abstract void initializeADN(Context context, Map<String, Object> serverParams);

    public abstract String getNetworkSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract void notifyPrivacyStatusChange();

    public void callInitSuccess() {
        Log.i("WindMillAd", getClass().getName() + " init ok, sdk " + getNetworkSdkVersion());
    }

    public void callInitFail(int code, String message) {
        Log.w("WindMillAd", getClass().getName() + " init failed: " + code + " " + message);
    }
}
