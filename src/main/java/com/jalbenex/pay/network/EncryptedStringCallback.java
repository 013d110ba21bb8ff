/*
 * Forwards the raw reply text of an encrypted string request from StringRequestTask, on failure or
 * success, to a CallbackDispatcher built from the task's context and callback.
 */
package com.jalbenex.pay.network;

import com.jalbenex.pay.network.callback.IRequestCallBack;

class EncryptedStringCallback implements IRequestCallBack {
    final StringRequestTask task;

    EncryptedStringCallback(StringRequestTask task) {
        this.task = task;
    }


    @Override
    public void onFailure(String jsonBean) {
        new CallbackDispatcher(task.context, task.callback).dispatchStringResult(jsonBean);
    }

    @Override
    public void onSuccess(String jsonBean) {
        new CallbackDispatcher(task.context, task.callback).dispatchSuccess(jsonBean);
    }
}
