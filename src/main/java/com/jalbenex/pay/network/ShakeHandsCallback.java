/*
 * Turns handshake outcomes from ShakeHandsTask into fixed messages for the caller, after first
 * letting the IHandShakeCallBack base handle each event.
 */
package com.jalbenex.pay.network;

import com.jalbenex.pay.network.callback.IHandShakeCallBack;

class ShakeHandsCallback extends IHandShakeCallBack {
    final ShakeHandsTask task;

    ShakeHandsCallback(ShakeHandsTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(String jsonBean) {
        super.onFailure(jsonBean);
        // The caller never sees the server text: failure, interception ("404") and success each
        // send a fixed string.
        new CallbackDispatcher(task.context, task.callback).dispatchStringResult("shankhands failed");
    }

    @Override
    public void onIntercept(String jsonBean) {
        super.onIntercept(jsonBean);
        new CallbackDispatcher(task.context, task.callback).dispatchStringResult("404");
    }

    @Override
    public void onSuccess(String jsonBean) {
        super.onSuccess(jsonBean);
        // The success payload is a JSON-quoted string literal, not the server's reply.
        new CallbackDispatcher(task.context, task.callback).dispatchSuccess("\"握手成功\"");
    }
}
