package com.yd.saas.base.base.listener;

import android.view.View;

import java.util.List;

/**
 * Template ad callbacks; unlike the native listener, clicks also carry a url, and views arrive as
 * a list.
 */
public interface InnerTemplateListener {
    /**
     * Exposure event
     */
    void onAdShow(int sourceGroup);

    /**
     * Click Event
     */
    void onAdClick(int sourceGroup, String url);

    /**
     * Ad close events
     */
    void onClosed(View view);

    /**
     * Ad views received
     */
    void onReceived(List<View> views);
}
