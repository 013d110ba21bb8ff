/*
 * Runnable that ThreadPoolRequest queues for a request whose reply is parsed into a model class.
 * run picks the encrypted or plain path from the params and gives the manager a callback that
 * holds this task, so the reply can reach the caller's callback.
 */
package com.jalbenex.pay.network;

import android.content.Context;

import com.jalbenex.pay.network.callback.RequestModelCallBack;

import java.util.Map;

class ModelRequestTask implements Runnable {

    final ThreadPoolRequest manager;
    final Map params;
    final String url;
    final Map headers;
    final Context context;
    final RequestModelCallBack callback;
    final Class clazz;

    ModelRequestTask(ThreadPoolRequest manager, Map params, String url, Map headers, Context context, RequestModelCallBack callback, Class clazz) {
        this.manager = manager;
        this.params = params;
        this.url = url;
        this.headers = headers;
        this.context = context;
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        // Encryption is used only when params maps "aes" to true; a missing key or a false value
        // takes the plain path.
        if (params.get("aes") != null && ((boolean) params.get("aes")) == true) {
            manager.request(url, params, headers, true, new EncryptedModelCallback(this));
        } else {
            manager.request(url, params, headers, false, new PlainModelCallback(this));
        }

    }

}
