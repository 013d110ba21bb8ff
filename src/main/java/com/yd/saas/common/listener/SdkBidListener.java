/*
 * The callback for a bid request: a failure message or the raw JSON answer.
 */
package com.yd.saas.common.listener;

import org.json.JSONObject;

public interface SdkBidListener {
    void onFailed(String msg);

    void onSuccess(JSONObject response);
}
