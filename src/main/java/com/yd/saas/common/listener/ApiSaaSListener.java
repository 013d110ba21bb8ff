/*
 * The callback for an ad space request: a failure message or the parsed AdPlace.
 */
package com.yd.saas.common.listener;

import com.yd.saas.common.saas.bean.AdPlace;

public interface ApiSaaSListener {
    void onFailed(String msg);

    void onSuccess(AdPlace adPlace);
}
