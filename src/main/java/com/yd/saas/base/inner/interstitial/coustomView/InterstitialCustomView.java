/*
 * Marks interstitial layouts as inner native custom views, adding no methods.
 */
package com.yd.saas.base.inner.interstitial.coustomView;

import com.yd.saas.base.inner.InnerNativeCustomView;

public interface InterstitialCustomView extends InnerNativeCustomView {
}
