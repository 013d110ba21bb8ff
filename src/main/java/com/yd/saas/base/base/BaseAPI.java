package com.yd.saas.base.base;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.config.exception.YdError;

/**
 * A public ad object: its builder's settings, and the manager of the ad type named by the
 * subclass's @API, made anew for each request.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseAPI<B extends BaseBuilder<?>, M extends BuilderLoadManager> {
    protected final B builder;
    protected M manager;

    public BaseAPI(B builder) {
        this.builder = builder;
    }

    protected void request() {
        if (manager != null) manager.destroy();
        if (!builder.isValid()) {
            builder.onAdFailed(new YdError("context or key is empty"));
            return;
        }
        manager = (M) getClass().getAnnotation(API.class).value().createManager();
        manager.request(builder);
    }
}
