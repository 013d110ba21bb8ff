/*
 * Outcome of building an SDK-drawn interstitial: failed, loaded with its view, or dismissed.
 */
package com.yd.saas.base.inner.interstitial;

import com.yd.saas.base.inner.interstitial.coustomView.NativeInterstitialView;
import com.yd.saas.config.exception.YdError;

public interface InterstitialViewEvent {
    void onAdFailed(YdError error);

    void onLoaded(NativeInterstitialView view);

    void onDismiss();
}
