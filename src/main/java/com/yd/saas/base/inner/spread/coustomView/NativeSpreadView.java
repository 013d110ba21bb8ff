/*
 * Adds splash-view controls to InnerNativeView: starting and cancelling a countdown, showing a
 * click area, and toggling a rain view.
 */
package com.yd.saas.base.inner.spread.coustomView;

import android.view.View;

import com.yd.saas.base.inner.InnerNativeView;

public interface NativeSpreadView extends InnerNativeView {
    public void cancelCountdown();
    public void startCountdown();
    public void setClickAreaVisibility(boolean cloudVisibility, View clickView);
    public void setRainView(boolean visibility);
}
