// Stand-in for the Alipay SDK's PayTask (a billing service): every payment ends as cancelled by the user ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers like the SDK when the user leaves the cashier: resultStatus 6001, empty result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "\u7528\u6237\u53d6\u6d88");
        return result;
    }
}
