/*
 * Builds signed request bodies through one eagerly created instance: Gson serializes the
 * parameters, and SignParamUtil.SignUp hashes that JSON text together with the timestamp.
 */
package com.tordevia.pzh.utils;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * app 接口的请求体: {"timestamp": ts, "content": 参数的 JSON 文本, "sign": md5(content + ts)}。
 */
public class CryptValiUtils {
    private static final CryptValiUtils instance = new CryptValiUtils();

    public static CryptValiUtils getInstance() {
        return instance;
    }

    public HashMap<String, String> getContentMap(String timeStamp, HashMap<String, String> data) {
        String content = new Gson().toJson(data);
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("content", content);
        // The sign is computed over this exact content string, so content has to be sent unchanged
        // for the two to correspond.
        map.put("sign", SignParamUtil.SignUp(content, timeStamp));
        return map;
    }
}
