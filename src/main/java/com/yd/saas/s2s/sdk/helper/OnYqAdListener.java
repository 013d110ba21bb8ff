/*
 * Callbacks the own-server ad views raise for loading, views, exposure, clicks, closing and
 * failures.
 */
package com.yd.saas.s2s.sdk.helper;

import android.view.View;

import java.util.List;

public interface OnYqAdListener {
    void onADExposure();

    void onAdClick(String clickType);

    void onAdClose(View view);

    void onAdFailed(S2SYdError error);

    void onAdViewReceived(View view);

    void onNativeAdReceived(List<AdInfoPoJo> adInfoPoJos);
}
