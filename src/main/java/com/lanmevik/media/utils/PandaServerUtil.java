package com.lanmevik.media.utils;

import com.lanmevik.media.PandaMediaManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking calls to the Panda ad server. Each returns the response text, or a text starting with
 * "Error" on any failure (never null).
 */
public class PandaServerUtil {

    /**
     * The app's ad configuration (WindMill app id, store url).
     */
    public static String getAppInfo(String appId) {
        return get("panda/app/info?appId=" + encode(appId) + "&saasId=" + encode(PandaMediaManager.AppSaasId)
                + "&deviceId=" + encode(PandaMediaManager.DeviceId) + "&version=" + encode(PandaMediaManager.versionName));
    }

    /**
     * The extra status of a user; respCode 0 means not blacklisted.
     */
    public static String getExtraStatus(String userId) {
        return get("panda/user/extraStatus?appId=" + encode(PandaMediaManager.AppAdId) + "&userId=" + encode(userId));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String get(String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(System.getProperty("panda.server.url", "http://panda.example/") + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != 200) {
                return "Error: http " + code;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "Error: " + e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
