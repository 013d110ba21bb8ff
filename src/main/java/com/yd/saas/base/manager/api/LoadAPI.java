/*
 * The steps of one load: a request by key or a preload of a place, the own-API bid, reporting the
 * source that filled, the two kinds of failure, and teardown.
 */
package com.yd.saas.base.manager.api;

import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

/** The steps of one load. */
public interface LoadAPI {
    void request(String key);

    void preload(AdPlace adPlace, PreloadDoneCallback callback);

    void reqSdkBidAd(AdPlace adPlace);

    void reportFullAd(AdSource adSource);

    boolean isFailedCallBack();

    void onAdFailed(YdError error);

    void onLoadFailed(YdError error);

    void destroy();
}
