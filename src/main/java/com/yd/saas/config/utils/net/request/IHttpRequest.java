package com.yd.saas.config.utils.net.request;

import com.yd.saas.config.utils.net.callback.CallbackListener;

public interface IHttpRequest {
    IHttpRequest setUrl(String url);

    IHttpRequest setData(byte[] data);

    IHttpRequest setRequestMethod(String method);

    IHttpRequest setListener(CallbackListener listener);

    /** Sends the request and hands the answer to the listener; throws on an I/O error. */
    void execute() throws Exception;
}
