// Stand-in for the WindMill (ToBid) mediation SDK: base of a custom network's native adapter.
package com.windmill.sdk.custom;

import android.content.Context;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void callLoadSuccess(List<WMNativeAdData> list) {
        report("loadSuccess", list);
    }

    public void callNativeAdShow(WMNativeAdData data) {
        report("show", data);
    }

    public void callNativeAdClick(WMNativeAdData data) {
        report("click", data);
    }

    public void callNativeAdShowError(WMAdapterError error) {
        report("playError", error);
    }

    /** Network id of the custom channel. */
    public int getChannelId() {
        return 0;
    }
}
