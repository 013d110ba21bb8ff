/*
 * Turns SDK events into debug log lines. Callers reach the one shared instance through getInstance
 * and call one method per event. Each method hands an event name and a detail to report, which
 * writes both under one fixed tag. reportRequestAd logs only the place id, while the other source
 * events log the whole AdSource through its toString.
 */
package com.yd.saas.base.rest;

import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.utils.LogcatUtil;

/** The SDK's event log: one line per request, response, display and click of an ad source. */
public class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    private void report(String event, Object detail) {
        LogcatUtil.d("YdSDK-Report", event + ": " + detail);
    }

    public void reportSDKInit(Context context) {
        report("sdk_init", context.getPackageName());
    }

    public void reportPreloadAd() {
        report("preload", "");
    }

    public void reportRequestAd(AdSource adSource) {
        report("request_ad", adSource.place_id);
    }

    /**
     * The caller's elapsed time goes into the event name, so the line reads like "full_ad 350ms:
     * AdSource{...}".
     */
    public void reportFullAd(AdSource adSource, long timeMillis) {
        report("full_ad " + timeMillis + "ms", adSource);
    }

    public void reportRequestShow(AdSource adSource) {
        report("request_show", adSource);
    }

    public void reportRequest(AdSource adSource) {
        report("request", adSource);
    }

    public void reportResponse(AdSource adSource) {
        // Unlike reportFullAd, the time comes from the source's own responseTime field, so it must
        // be set before this call.
        report("response " + adSource.responseTime + "ms", adSource);
    }

    public void reportClick(AdSource adSource) {
        report("click", adSource);
    }

    public void reportDisplay(AdSource adSource) {
        report("display", adSource);
    }
}
