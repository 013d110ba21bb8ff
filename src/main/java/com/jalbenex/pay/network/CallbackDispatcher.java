/*
 * Moves request results onto the main thread through a Handler bound to the context's main looper.
 * The constructor chosen fixes which callback type receives the results. Both constructors read
 * the same message codes: 0 delivers success, 1 delivers failure, and 2 finishes and then sends a
 * local RETURN_DATA_INTERCEPTED broadcast. dispatchSuccess posts code 0, and dispatchStringResult
 * posts 1 or 2.
 */
package com.jalbenex.pay.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.network.callback.RequestStringCallBack;

public class CallbackDispatcher<T> {

    private Handler handler;

    public CallbackDispatcher(Context context, RequestModelCallBack callback) {
        Looper looper = context.getMainLooper();
        this.handler = new Handler(looper) {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every outcome ends with onFinish. It comes after onSuccess or onFailure, and
                // before the intercept broadcast.
                if (msg.what == 0) {
                    callback.onSuccess(msg.obj);
                    callback.onFinish();
                } else if (msg.what == 1) {
                    callback.onFailure(msg.obj.toString());
                    callback.onFinish();
                } else if (msg.what == 2) {
                    callback.onFinish();
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("RETURN_DATA_INTERCEPTED"));
                }
            }
        };
    }

    public void dispatchSuccess(T body) {
        //回调给上层
        Message msg = Message.obtain();
        msg.obj = body;
        msg.what = 0;
        handler.sendMessage(msg);
    }


    public CallbackDispatcher(Context context, RequestStringCallBack callback) {
        Looper looper = context.getMainLooper();
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    callback.onSuccess(msg.obj.toString());
                    callback.onFinish();
                } else if (msg.what == 1) {
                    callback.onFailure(msg.obj.toString());
                    callback.onFinish();
                } else if (msg.what == 2) {
                    callback.onFinish();
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("RETURN_DATA_INTERCEPTED"));
                }
            }
        };
    }

    /**
     * Handles non-success results. A null result becomes an empty failure message, and exactly
     * "404" becomes the intercept code. Any other text, such as "timeout", is delivered as a
     * failure.
     */
    public void dispatchStringResult(String result) {
        //回调给上层
        Message msg = Message.obtain();
        msg.obj = result == null ? "" : result;
        if ("404".equals(result)) {
            msg.what = 2;
        } else {
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }
}
