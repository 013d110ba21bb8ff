package com.yd.saas.api.mixNative;

/** A loaded mixed native ad. */
public interface NativeAd {
    void destroy();
}
