/*
 * Wraps an ad view with a close button and an optional logo, and detaches them when closed.
 */
package com.yd.saas.base.inner.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 容器
 */
public interface InnerADContainer {
    View getClose();

    ViewGroup getContainer();

    ImageView getLogo();

    void handleClose();
}
