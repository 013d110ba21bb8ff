// Stand-in for the bwt.top ad SDK: callbacks of a unified ad (a class: overriders call super).
package com.bwt.top;

import android.util.Log;

import com.bwt.top.ad.bean.UnifiedAdInfo;
import com.bwt.top.exception.AdError;

public class UnifiedADListener {
    public void onADLoaded(UnifiedAdInfo info) {
    }

    public void onAdFailed(AdError error) {
        Log.w("UnifiedAD", "load failed: " + error.errorCode() + " " + error.errorMsg());
    }

    public void onAdExpose(UnifiedAdInfo info) {
    }

    public void onAdClick(UnifiedAdInfo info, String url) {
    }

    public void onAdClose(UnifiedAdInfo info) {
    }
}
