/*
 * Runnable that ThreadPoolRequest.shakeHands queues so that the handshake runs on a pool thread
 * and reports through ShakeHandsCallback to the caller's string callback.
 */
package com.jalbenex.pay.network;

import android.content.Context;

import com.jalbenex.pay.network.callback.RequestStringCallBack;

import java.util.HashMap;
import java.util.Map;

class ShakeHandsTask implements Runnable {
    final ThreadPoolRequest manager;
    final Map params;
    final Context context;
    final RequestStringCallBack callback;

    ShakeHandsTask(ThreadPoolRequest manager, Map params, Context context, RequestStringCallBack callback) {
        this.manager = manager;
        this.params = params;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null params map is replaced by an empty HashMap, so handshake always receives a map.
        manager.handshake(null == params ? new HashMap() : params, new ShakeHandsCallback(this));
    }
}
