/*
 * A Runnable that performs one request on a worker thread and reports the final failure to its
 * listener.
 */
package com.yd.saas.config.utils.net;

import com.yd.saas.config.utils.net.callback.CallbackListener;
import com.yd.saas.config.utils.net.callback.impl.JsonCallbackListener;
import com.yd.saas.config.utils.net.request.IHttpRequest;

/** Runs one request; a JSON request made with isRetry gets one more try after an I/O error. */
class HttpTask implements Runnable {
    private final IHttpRequest request;
    private final CallbackListener listener;

    HttpTask(IHttpRequest request, CallbackListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Two attempts for a retrying JSON listener, otherwise one. A non-200 answer does not
        // throw, so it is never retried.
        int tries = listener instanceof JsonCallbackListener && ((JsonCallbackListener<?>) listener).isRetry() ? 2 : 1;
        for (int i = 0; i < tries; i++) {
            try {
                request.execute();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when every attempt threw.
        listener.onFailure();
    }
}
