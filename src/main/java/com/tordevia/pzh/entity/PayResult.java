/*
 * Copies the resultStatus and result entries out of the raw map that payV2 returns. A null map
 * leaves both fields null, and so does a missing key, so callers must handle null before comparing
 * the status with "9000".
 */
package com.tordevia.pzh.entity;

import java.util.Map;

/**
 * 支付宝 payV2 的结果: resultStatus ("9000" 成功) 与 result。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
