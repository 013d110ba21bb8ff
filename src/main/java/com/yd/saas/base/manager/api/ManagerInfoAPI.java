/*
 * Exposes a manager's ad info and its eCPM.
 */
package com.yd.saas.base.manager.api;

import com.yd.saas.base.widget.AdInfo;

public interface ManagerInfoAPI {
    AdInfo getAdInfo();

    int getEcpm();
}
