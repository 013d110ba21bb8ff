package com.jalbenex.pay.broadcast;

import android.content.Intent;

public interface LocalIntentListener {

    /**
     * 处理接收到的广播意图
     *
     * @param intent 广播意图
     */
    void handleIntent(Intent intent);
}
