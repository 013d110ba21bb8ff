/*
 * Sends POST requests through one shared instance. doPost queues the work on the thread pool and
 * writes the body as UTF-8 text. It then reports one outcome to the listener on the main thread
 * through DeviceUtil.postUI: the trimmed body on 200, the Location header on a redirect, or the
 * exception otherwise.
 */
package com.yd.saas.common.rest;

import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;
import com.yd.saas.config.utils.net.utils.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** POSTs a text body on a worker thread; the answer comes back on the main thread. */
public class AdHttpUtils {
    private static final AdHttpUtils INSTANCE = new AdHttpUtils();

    public static AdHttpUtils getInstance() {
        return INSTANCE;
    }

    public void doPost(String url, String body, HttpCallbackStringListener listener) {
        ThreadPoolManager.getInstance().addTask(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Ten seconds are allowed to connect and ten more for each read; a timeout ends in
                // onError.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // Redirects are not followed, so a 3xx answer reaches the redirect branch below
                // instead of being fetched.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    String text = StreamUtils.toString(conn.getInputStream()).trim();
                    DeviceUtil.postUI(() -> listener.onSuccess(text));
                } else if (code / 100 == 3) {
                    String location = conn.getHeaderField("Location");
                    DeviceUtil.postUI(() -> listener.onJump(location));
                } else {
                    // Other codes such as 404 or 500 become an IOException, so the catch below
                    // reports them through onError like network failures.
                    throw new IOException("HTTP " + code);
                }
            } catch (Exception e) {
                DeviceUtil.postUI(() -> listener.onError(e));
            }
        });
    }
}
