/*
 * Serializes objects to JSON text with one reusable Gson instance.
 */
package com.yd.saas.config.utils.json;

import com.google.gson.Gson;

public class Yson {
    private final Gson gson = new Gson();

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
