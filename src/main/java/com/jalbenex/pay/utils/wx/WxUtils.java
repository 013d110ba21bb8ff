package com.jalbenex.pay.utils.wx;

import com.google.gson.Gson;

public class WxUtils {
    /** The parameters in returnMsg (JSON), or null when it is not such JSON. */
    public static WXParam getWXParam(String returnMsg) {
        try {
            return new Gson().fromJson(returnMsg, WXParam.class);
        } catch (Exception e) {
            return null;
        }
    }
}
