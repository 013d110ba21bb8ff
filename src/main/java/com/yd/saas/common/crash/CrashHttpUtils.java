package com.yd.saas.common.crash;

import com.yd.saas.common.rest.AdHttpUtils;

/** Crash logs go out the same way as the ad requests. */
class CrashHttpUtils {
    static AdHttpUtils getInstance() {
        return AdHttpUtils.getInstance();
    }
}
