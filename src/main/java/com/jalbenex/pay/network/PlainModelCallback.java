/*
 * Receives the reply to a plain model request from ModelRequestTask. Failure text is passed
 * through unchanged, and success JSON is parsed by Gson into the task's class before a
 * CallbackDispatcher delivers it.
 */
package com.jalbenex.pay.network;

import com.blankj.utilcode.util.GsonUtils;
import com.jalbenex.pay.network.callback.IRequestCallBack;

class PlainModelCallback implements IRequestCallBack {
    final ModelRequestTask task;

    PlainModelCallback(ModelRequestTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(String jsonBean) {
        new CallbackDispatcher(task.context, task.callback).dispatchStringResult(jsonBean);
    }

    @Override
    public void onSuccess(String jsonBean) {
        new CallbackDispatcher(task.context, task.callback).dispatchSuccess(GsonUtils.fromJson(jsonBean, task.clazz));
    }
}
