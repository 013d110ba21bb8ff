/*
 * Single shared socket client. connect2 opens a connection and turns each text message into a
 * TFPayBackBean, which it passes to the callback on the activity's UI thread. A close with any
 * code other than 1000 starts a main-thread loop that reconnects every 2000 ms while the client
 * reports closed. disconnect stops that loop before closing with code 1000, so no retry follows.
 * Each connect2 call replaces the client field that the retry handler and disconnect both act on.
 */
package com.jalbenex.pay.websocket;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.GsonUtils;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.utils.Logger;
import com.jalbenex.pay.utils.TFHttpUtil;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketManager {

    private static final String TAG = "b";
    public static final String WS_URL =
            TFHttpUtil.getWsMainUrl() + "tianfupay/websocket/connect?token=";
    private WebSocketClient client;

    private static final WebSocketManager INSTANCE = new WebSocketManager();

    private WebSocketManager() {

    }

    /**
     * Message 1 is the only one handled. It reconnects the current client and, while the client
     * stays closed, schedules itself again in 2000 ms.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                client.reconnect();
                if (client.isClosed()) {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        }
    };

    public void disconnect() {
        // Pending retries are removed first, so none can fire later and call reconnect on the
        // field that is about to be set to null.
        handler.removeCallbacksAndMessages(null);
        if (client != null) {
            client.closeConnection(1000, "bye");
            client = null;
        }
    }

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * 连接 websocket
     */
    public void connect2(Activity activity, String url,
            PayBackCallback payBackCallback) {
        // 不记录链接中的 token
        int query = url == null ? -1 : url.indexOf('?');
        // For "path?token=t" only "path" is logged.
        Logger.d(TAG, "url " + (query < 0 ? url : url.substring(0, query)));
        client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onClose(int arg0, String arg1, boolean arg2) {
                Logger.d(TAG, "onClose: " + arg0 + "/" + arg1);
                // Code 1000 is the close code disconnect uses, so only other codes schedule a
                // retry.
                if (arg0 != 1000) {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }

            @Override
            public void onError(Exception arg0) {
                Logger.d(TAG, "onError: " + arg0.getMessage());

            }

            @Override
            public void onMessage(String arg0) {
                Logger.d(TAG, "onMessage: " + arg0);
                final TFPayBackBean payBackBean = GsonUtils.fromJson(arg0, TFPayBackBean.class);
                activity.runOnUiThread(() -> payBackCallback.onPayBackResult(payBackBean));
            }

            @Override
            public void onOpen(ServerHandshake arg0) {
                Logger.d(TAG, "onOpen: " + arg0.getHttpStatus() + " " + arg0.getHttpStatusMessage());
                client.send("hello world");
            }
        };
        client.connect();
    }

}
