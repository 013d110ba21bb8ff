/*
 * A singleton that turns ad events into debug log lines, each naming the event and the ad's
 * toString. The lines appear only when LogcatUtil debug is on.
 */
package com.yd.saas.s2s.sdk.helper;

import com.yd.saas.config.utils.LogcatUtil;

/** The event log of the own server's ads. */
public class CommReportHelper {
    private static final CommReportHelper INSTANCE = new CommReportHelper();

    public static CommReportHelper getInstance() {
        return INSTANCE;
    }

    private void report(String event, AdInfoPoJo ad) {
        LogcatUtil.d("YdSDK-S2S-Report", event + ": " + ad);
    }

    public void reportApiBidSuccess(AdInfoPoJo ad) {
        report("bid_win", ad);
    }

    public void reportApiBidFail(AdInfoPoJo ad) {
        report("bid_loss", ad);
    }

    public void reportClick(AdInfoPoJo ad) {
        // Uses the down coordinates stored on the ad, which stay 0 unless something fills them
        // before the click.
        report("click " + ad.down_x + "," + ad.down_y, ad);
    }

    public void reportDisplay(AdInfoPoJo ad, boolean isCache) {
        // For example, a 720x200 container from the cache logs "display 720x200 cached".
        report("display " + ad.realWidth + "x" + ad.realHeight + (isCache ? " cached" : ""), ad);
    }

    public void reportVideoStart(AdInfoPoJo ad, int videoTime) {
        report("video_start " + videoTime + "s", ad);
    }

    public void reportVideoEnd(AdInfoPoJo ad, int videoTime) {
        report("video_end " + videoTime + "s", ad);
    }
}
