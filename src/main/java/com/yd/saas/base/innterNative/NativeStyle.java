package com.yd.saas.base.innterNative;

/** How a native ad is shown; the config's ad_style number is the ordinal. */
public enum NativeStyle {
    NONE, BANNER, INTERSTITIAL, SPREAD;

    public static NativeStyle create(int style) {
        return style > 0 && style < values().length ? values()[style] : NONE;
    }
}
