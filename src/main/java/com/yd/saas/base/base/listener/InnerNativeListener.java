/*
 * Exposure and click callbacks, each tagged with the ad's source group.
 */
package com.yd.saas.base.base.listener;

public interface InnerNativeListener {
    /**
     * Exposure event
     */
    void onAdShow(int sourceGroup);

    /**
     * Click Event
     */
    void onAdClick(int sourceGroup);
}
