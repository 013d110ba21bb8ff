/*
 * Receives the reply to an encrypted model request started by ModelRequestTask and hands it to the
 * caller through a new CallbackDispatcher built from the task's context and callback.
 */
package com.jalbenex.pay.network;

import com.blankj.utilcode.util.GsonUtils;
import com.jalbenex.pay.network.callback.IRequestCallBack;

class EncryptedModelCallback implements IRequestCallBack {
    final ModelRequestTask task;

    EncryptedModelCallback(ModelRequestTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(String jsonBean) {
        new CallbackDispatcher(task.context, task.callback).dispatchStringResult(jsonBean);
    }

    @Override
    public void onSuccess(String jsonBean) {
        // On success, the JSON text is parsed by Gson into the task's class before it is
        // dispatched.
        new CallbackDispatcher(task.context, task.callback).dispatchSuccess(GsonUtils.fromJson(jsonBean, task.clazz));
    }
}
