/*
 * Base of the ad listeners; it carries the failure callback.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewListener {
    void onAdFailed(YdError error);
}
