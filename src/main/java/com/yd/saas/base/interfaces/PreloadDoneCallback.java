/*
 * Called when a preload ends, whether or not an ad was loaded.
 */
package com.yd.saas.base.interfaces;

public interface PreloadDoneCallback {
    void onDone();
}
