/*
 * Singleton request manager that runs network calls on one static pool of daemon threads. Each
 * entry point passes the context to setup, calls the callback's onBefore when it can, and then
 * queues a task. The task later calls back into this object's request or handshake method, and the
 * reply reaches the caller through the task's callbacks.
 */
package com.jalbenex.pay.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.network.callback.RequestStringCallBack;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolRequest extends BaseRequestManager implements RequestManager2 {

    private static ThreadPoolRequest instance = null;
    /**
     * Guava names the threads pool-0, pool-1 and so on, and marks them as daemons so that pending
     * work does not keep the JVM alive.
     */
    private static ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("pool-%d")
            .setDaemon(true).build();
    /**
     * Threads beyond the fifth start only once the 1024-slot queue is full, and because keep-alive
     * is zero they end as soon as they go idle. With 200 threads running and 1024 tasks waiting,
     * the next execute call throws RejectedExecutionException to its caller.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(5,
            200,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(1024), threadFactory, new ThreadPoolExecutor.AbortPolicy());


    private ThreadPoolRequest() {

    }

    public static ThreadPoolRequest getInstance() {
        if (instance == null) {
            instance = new ThreadPoolRequest();
        }
        return instance;
    }

    @Override
    public void doRequest(Context context, String url, Map params, Map headers, RequestStringCallBack callback, boolean isHand) {
        super.setup(context);
        Thread currentThread = Thread.currentThread();
        // onBefore is called directly only on the main thread, because it may show a dialog.
        if (currentThread == Looper.getMainLooper().getThread()) {
            callback.onBefore(isHand);
        } else {
            Log.d("ThreadPoolRequest", currentThread.getName());
            // Off the main thread, onBefore is posted only when isHand is true.
            if (isHand) {
                // Off the main thread: post onBefore to the main looper
                Looper looper = context.getMainLooper();
                Handler handler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == 0x01) {
                            ((RequestStringCallBack) message.obj).onBefore(true);
                        }
                    }
                };

                // The message carries this call's callback to handleMessage.
                Message message = handler.obtainMessage();
                message.what = 0x01;
                message.obj = callback;
                handler.sendMessage(message);
            }
        }
        // The task is queued without waiting for the posted onBefore, so the dialog may appear
        // after the request has already started.
        executor.execute(new StringRequestTask(this, params, url, headers, context, callback));
    }

    @Override
    public void shakeHands(Context context, Map params, RequestStringCallBack callback) {
        super.setup(context);
        executor.execute(new ShakeHandsTask(this, params, context, callback));
    }

    @Override
    public <T> void doRequest(Context context, String url, Map params, Map headers, RequestModelCallBack callback, Class<T> tClass, boolean isHand) {
        super.setup(context);
        Thread currentThread = Thread.currentThread();
        if (currentThread == Looper.getMainLooper().getThread()) {
            // Unlike the string variant, this one only logs off the main thread and never calls
            // onBefore there.
            callback.onBefore(isHand);
        } else {
            Log.d("ThreadPoolRequest", currentThread.getName());
        }
        executor.execute(new ModelRequestTask(this, params, url, headers, context, callback, tClass));
    }
}
