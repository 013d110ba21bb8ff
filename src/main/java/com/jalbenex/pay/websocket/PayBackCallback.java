/*
 * Receives each payment result that WebSocketManager parses from a socket message, on the
 * activity's UI thread.
 */
package com.jalbenex.pay.websocket;

import com.jalbenex.pay.presenter.entity.TFPayBackBean;

public interface PayBackCallback {

    void onPayBackResult(TFPayBackBean payBackBean);
}
