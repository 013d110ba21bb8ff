package com.jalbenex.pay.widget.web.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class JsJson2MapUtils {
    /** The page's JSON object as strings; an empty map for text that is not a JSON object. */
    public static HashMap<String, String> getMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}
