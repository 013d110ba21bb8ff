package com.yd.saas.base.manager.api;

import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.base.widget.AdInfo;
import com.yd.saas.common.saas.bean.AdPlace;

/** A manager as the public ad classes and the preloader use it. */
public interface ManagerAPI<T> {
    void request(T builder);

    void preload(T builder, AdPlace adPlace, PreloadDoneCallback callback);

    void destroy();

    AdInfo getAdInfo();

    int getEcpm();
}
