// Stand-in for the WindMill (ToBid) mediation SDK: common part of the custom-network adapters;
// their call* reports go to the SDK object that loaded the adapter.
package com.windmill.sdk.custom;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.BidPrice;

public abstract class WMCustomAdapter {

    /** Receives an adapter's reports: an event name and its argument (an error, a list or null). */
    public interface Bridge {
        void onAdapterEvent(String event, Object arg);
    }

    private Bridge bridge;
    private String placementId;

    public void attach(Bridge bridge, String placementId) {
        this.bridge = bridge;
        this.placementId = placementId;
    }

    protected void report(String event, Object arg) {
        if (bridge != null) {
            bridge.onAdapterEvent(event, arg);
        }
    }

    /** The stand-in runs a plain waterfall, no bidding (type 0). */
    public int getBiddingType() {
        return 0;
    }

    public void callLoadBiddingSuccess(BidPrice bidPrice) {
    }

    public void callLoadSuccess() {
        report("loadSuccess", null);
    }

    public void callLoadFail(WMAdapterError error) {
        report("loadFail", error);
    }

    public AdInfo getAdInFo() {
        return new AdInfo(placementId);
    }

    public abstract boolean isReady();

    public abstract void notifyBiddingResult(boolean isWin, String winPrice);

    public abstract void destroyAd();
}
