package com.yd.saas.config.http;

import com.yd.saas.config.utils.AesUtils;

import org.json.JSONObject;

public class NetDataUtils {
    /**
     * The server answers with the AES text of a JSON object. Returns null when the text does not
     * decrypt or parse.
     */
    public static JSONObject parseResponseNew(String response) {
        try {
            return new JSONObject(AesUtils.decrypt(response.trim()));
        } catch (Exception e) {
            return null;
        }
    }
}
