/*
 * Runnable that ThreadPoolRequest.doRequest queues for a request whose reply is delivered as raw
 * text. run chooses encryption from the params and hands the manager a callback that wraps this
 * task.
 */
package com.jalbenex.pay.network;

import android.content.Context;

import com.jalbenex.pay.network.callback.RequestStringCallBack;

import java.util.Map;

class StringRequestTask implements Runnable {

    final ThreadPoolRequest manager;
    final Map params;
    final String url;
    final Map headers;
    final Context context;
    final RequestStringCallBack callback;

    StringRequestTask(ThreadPoolRequest manager, Map params, String url, Map headers, Context context, RequestStringCallBack callback) {
        this.manager = manager;
        this.params = params;
        this.url = url;
        this.headers = headers;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only a value of true under "aes" turns on encryption; if the key is absent or false, the
        // request is sent unencrypted through PlainStringCallback.
        if (params.get("aes") != null && ((boolean) params.get("aes")) == true) {
            manager.request(url, params, headers, true, new EncryptedStringCallback(this));
        } else {
            manager.request(url, params, headers, false, new PlainStringCallback(this));
        }
    }
}
