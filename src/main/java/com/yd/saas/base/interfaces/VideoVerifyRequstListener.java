/*
 * A single no-argument result callback for a video verification request.
 */
package com.yd.saas.base.interfaces;

public interface VideoVerifyRequstListener {
    void onResult();
}
