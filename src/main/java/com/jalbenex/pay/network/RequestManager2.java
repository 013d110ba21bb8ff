/*
 * Declares the network entry points: a handshake, and requests whose result arrives either as text
 * or through a model callback with a target class.
 */
package com.jalbenex.pay.network;

import android.content.Context;

import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.network.callback.RequestStringCallBack;

import java.util.Map;

public interface RequestManager2 {

    void shakeHands(Context context, Map headerParams, RequestStringCallBack requestStringCallBack);

    /**
     * Both request forms take the URL, a body map, a header map and the isEncryptReturn flag.
     */
    void doRequest(Context context, String url, Map route, Map headerParams, RequestStringCallBack requestStringCallBack, boolean isEncryptReturn);

    <T> void doRequest(Context context, String url, Map route, Map headerParams, RequestModelCallBack requestModelCallBack, Class<T> clazz, boolean isEncryptReturn);

}
