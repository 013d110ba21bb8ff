/*
 * Receives the outcome of a native load: a failure or the loaded ad.
 */
package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

public interface NativeLoadListener {
    void onAdFailed(YdError error);

    void onNativeAdLoaded(NativeAd nativeAd);
}
