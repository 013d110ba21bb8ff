package com.tordevia.pzh.utils;

import java.util.HashMap;

/**
 * 定制公交、实时公交、年检等接口的请求体: 参数原样 (保留 JSON 类型) 加 timestamp。
 */
public class PbGetContentUtil {

    public static HashMap getContentMap(String timeStamp, HashMap<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>(data);
        map.put("timestamp", timeStamp);
        return map;
    }
}
