/*
 * A chainable request over HttpURLConnection: the setters fill in url, body, method and listener,
 * then execute sends the request once and hands a 200 answer's stream to the listener. url and
 * listener must be set before execute.
 */
package com.yd.saas.config.utils.net.request.impl;

import com.yd.saas.config.utils.net.bean.Response;
import com.yd.saas.config.utils.net.callback.CallbackListener;
import com.yd.saas.config.utils.net.request.IHttpRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonHttpRequest implements IHttpRequest {
    private String url;
    private byte[] data;
    private String method = "GET";
    private CallbackListener listener;

    @Override
    public IHttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public IHttpRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    @Override
    public IHttpRequest setRequestMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    public IHttpRequest setListener(CallbackListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void execute() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each for connecting and for reading. A timeout throws to the caller, and
            // HttpTask may retry it.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            if (data != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data);
                }
            }
            // Any status other than 200, including the other 2xx codes, counts as a failure and no
            // body is read.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // The stream closes once onSuccess returns, so the listener must read it fully
                // within that call.
                try (InputStream in = conn.getInputStream()) {
                    listener.onSuccess(new Response.NetInfo(code), in);
                }
            } else {
                listener.onFailure();
            }
        } finally {
            // Runs on every path, including exceptions.
            conn.disconnect();
        }
    }
}
