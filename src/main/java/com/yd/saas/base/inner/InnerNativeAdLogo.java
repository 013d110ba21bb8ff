/*
 * Receives the network's ad logo bitmap for display.
 */
package com.yd.saas.base.inner;

import android.graphics.Bitmap;

public interface InnerNativeAdLogo {
    void setAdLogo(Bitmap logo);
}
