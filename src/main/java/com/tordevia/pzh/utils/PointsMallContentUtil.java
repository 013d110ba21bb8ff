/*
 * Copies the parameters so the caller's map stays unchanged; a timestamp the caller supplied is
 * kept, otherwise a Long of the current epoch milliseconds is added.
 */
package com.tordevia.pzh.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分商城请求体: 参数原样, 没有 timestamp 时补上当前毫秒数。
 */
public class PointsMallContentUtil {

    public static Map getContentMap(HashMap<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>(data);
        if (!map.containsKey("timestamp")) {
            map.put("timestamp", System.currentTimeMillis());
        }
        return map;
    }
}
