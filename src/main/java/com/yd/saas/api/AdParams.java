package com.yd.saas.api;

/** What to load: the ad space key. */
public class AdParams {
    private final String key;

    public AdParams(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
