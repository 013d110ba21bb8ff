package com.yd.saas.config.utils.net;

import com.yd.saas.config.utils.net.bean.Response;

/** The result of a YdHttp call; the type argument says what the body is read as. */
public interface IJsonDataTrans<T> {
    void onSuccess(Response<T> response);

    void onFailure(int code, String msg);
}
