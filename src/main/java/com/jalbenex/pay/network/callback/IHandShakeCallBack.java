package com.jalbenex.pay.network.callback;

/** Outcome of the key handshake; subclasses override what they need. */
public abstract class IHandShakeCallBack {
    public void onSuccess(String result) {
    }

    public void onFailure(String message) {
    }

    public void onIntercept(String code) {
    }
}
