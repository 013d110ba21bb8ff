package com.jalbenex.pay.network.callback;

/** Result of one request: the response body, or the failure message. */
public interface IRequestCallBack {
    void onSuccess(String result);

    void onFailure(String message);
}
