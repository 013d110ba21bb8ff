// Stand-in for the bwt.top ad SDK: a unified (native) ad request; it serves a placeholder ad.
package com.bwt.top;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bwt.top.ad.bean.UnifiedAdInfo;
import com.bwt.top.exception.AdError;

public class UnifiedAD {
    private String adId;
    private UnifiedADListener listener;

    public UnifiedAD(Activity activity) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** The placeholder ad bids nothing. */
    public int getBidPrice() {
        return 0;
    }

    public void setAdListener(UnifiedADListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(new AdError(40002, "adId is empty"));
            } else {
                listener.onADLoaded(new UnifiedAdInfo("示例广告 " + adId, listener));
            }
        });
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price) {
    }
}
