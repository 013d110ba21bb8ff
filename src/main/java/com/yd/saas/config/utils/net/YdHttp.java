/*
 * Builds HTTP requests and queues them on a shared thread pool as HttpTask objects, so every
 * method here returns before any network work runs. getFile sends a GET whose body goes to a file
 * callback listener. The JSON methods turn the request object into JSON with Yson, AES-encrypt it,
 * and POST the UTF-8 bytes. The encoded and plain JSON variants encrypt the body the same way and
 * differ only in the listener chosen to handle the response.
 */
package com.yd.saas.config.utils.net;

import android.text.TextUtils;

import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.config.utils.net.callback.CallbackListener;
import com.yd.saas.config.utils.net.callback.impl.FileCallcabackLinstener;
import com.yd.saas.config.utils.net.callback.impl.JsonCallbackListener;
import com.yd.saas.config.utils.net.callback.impl.JsonEncodeCallbackListener;
import com.yd.saas.config.utils.net.request.IHttpRequest;
import com.yd.saas.config.utils.net.request.impl.FileHttpRequest;
import com.yd.saas.config.utils.net.request.impl.JsonHttpRequest;

import java.io.UnsupportedEncodingException;

public class YdHttp {
    /**
     * 获取文件信息
     */
    public static <M> void getFile(String url, IJsonDataTrans<M> iJsonDataTrans) {
        CallbackListener callbackListener = new FileCallcabackLinstener<M>(iJsonDataTrans);
        IHttpRequest iHttpRequest = new FileHttpRequest().setUrl(url).setRequestMethod("GET")
                .setListener(callbackListener);
        HttpTask httpTask = new HttpTask(iHttpRequest, callbackListener);
        ThreadPoolManager.getInstance().addTask(httpTask);
    }

    /**
     * 对JSON请求对象进行AES加密
     */
    public static <T> void postJsonEncodeRequest(boolean isRetry, String url, Object req, IJsonDataTrans<T> clazz) {
        postJsonRequest(isRetry, url, reqObjToStr(req), true, clazz);
    }

    public static <T> void postJsonRequest(boolean isRetry, String url, Object req, IJsonDataTrans<T> clazz) {
        postJsonRequest(isRetry, url, reqObjToStr(req), false, clazz);
    }

    /**
     * The same listener instance is given to both the request and the HttpTask, so results reach
     * the caller's IJsonDataTrans through one path.
     */
    private static <M> void postJsonRequest(boolean isRetry, String url, String req, boolean encode, IJsonDataTrans<M> clazz) {
        CallbackListener callbackListener;
        // encode decides only how the response is decoded; isRetry is handed to the listener
        // unchanged.
        if (!encode) {
            callbackListener = new JsonCallbackListener<M>(clazz, isRetry);
        } else {
            callbackListener = new JsonEncodeCallbackListener<M>(clazz, isRetry);
        }
        // bytes stays null when req is null or empty, so the request is sent with no body.
        byte[] bytes = null;
        try {
            if (!TextUtils.isEmpty(req)) {
                bytes = req.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IHttpRequest iHttpRequest = new JsonHttpRequest().setUrl(url).setData(bytes).setRequestMethod("POST")
                .setListener(callbackListener);
        HttpTask httpTask = new HttpTask(iHttpRequest, callbackListener);
        ThreadPoolManager.getInstance().addTask(httpTask);
    }

    /**
     * Serializes obj to JSON, encrypts that text with AesUtils and logs the encrypted form under
     * the tag YdSDK_REQ before returning it.
     */
    private static String reqObjToStr(Object obj) {
        Yson yson = new Yson();
        String text = yson.toJson(obj);
        String reqData = AesUtils.encrypt(text);
        LogcatUtil.d("YdSDK_REQ", reqData);
        return reqData;
    }

}
