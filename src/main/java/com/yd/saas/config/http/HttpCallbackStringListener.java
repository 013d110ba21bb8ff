package com.yd.saas.config.http;

public interface HttpCallbackStringListener {
    void onError(Exception e);

    /** A redirect answer; the argument is the target url. */
    void onJump(String url);

    void onSuccess(String data);
}
