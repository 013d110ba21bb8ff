/*
 * Receives a request's outcome: a failure, or its status and body stream.
 */
package com.yd.saas.config.utils.net.callback;

import com.yd.saas.config.utils.net.bean.Response;

import java.io.InputStream;

public interface CallbackListener {
    void onFailure();

    void onSuccess(Response.NetInfo netInfo, InputStream inputStream);
}
