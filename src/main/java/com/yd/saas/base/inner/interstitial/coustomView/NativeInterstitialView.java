/*
 * The setters for orientation, countdown, close button size and position, and rain view each
 * return the view. This lets them chain before startCountdown and showDialog, which opens the view
 * in the given activity.
 */
package com.yd.saas.base.inner.interstitial.coustomView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.common.saas.bean.CloseButtonPosition;
import com.yd.saas.common.saas.bean.Orientation;

/** An interstitial drawn by the SDK from native material, shown in a dialog. */
public interface NativeInterstitialView {
    NativeInterstitialView setDialogStyle(Orientation dialogStyle);

    void addActionView(View actionView);

    ViewGroup getActionContainer();

    View getCATView();

    NativeAdView getNativeAdView();

    View[] getClicks();

    ViewGroup getSelfView();

    NativeInterstitialView setCountDown(boolean close, int countDown);

    NativeInterstitialView startCountdown();

    NativeInterstitialView setCloseViewSize(int size);

    NativeInterstitialView setClosePos(CloseButtonPosition position);

    NativeInterstitialView setRainView(boolean open);

    void onClicked();

    boolean showDialog(Activity activity);
}
