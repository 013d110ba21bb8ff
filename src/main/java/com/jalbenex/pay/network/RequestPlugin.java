/*
 * Front door for network calls, kept as one lazily created instance. Each call normalises its
 * maps: it adds fixed location, system and device-id headers, and replaces a null body with an
 * empty map. It then forwards to ThreadPoolRequest.getInstance(), which is fetched again on every
 * call. Overloads without isEncryptReturn pass false.
 */
package com.jalbenex.pay.network;

import android.content.Context;

import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.network.callback.RequestStringCallBack;
import com.jalbenex.pay.network.security.DeviceIdUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestPlugin implements RequestManager2 {

    private RequestManager2 manager;

    private static RequestPlugin instance;

    private RequestPlugin() {
    }

    @SuppressWarnings("unchecked")
    private Map appendHeader(Map headerParams) {
        Map params;
        if (headerParams == null) {
            params = new HashMap();
        } else {
            params = headerParams;
        }
        params.put("lat", "80.333");
        params.put("lon", "");
        params.put("position", "tianfu bank");
        params.put("system", "2");
        // imei carries whatever DeviceIdUtil.getDeviceId() returns for this device.
        params.put("imei", DeviceIdUtil.getDeviceId());

        return params;
    }

    /**
     * Returns the same map when it is non-null, otherwise a new empty HashMap, so the forwarded
     * route is never null.
     */
    private Map appendParams(Map params) {
        Map reParam;
        if (params == null) {
            reParam = new HashMap();
        } else {
            reParam = params;
        }
        return reParam;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RequestPlugin getInstance() {
        if (instance == null) {
            instance = new RequestPlugin();
        }
        return instance;
    }


    public void doRequest(Context context, String url, Map route, Map headerParams, RequestStringCallBack requestStringCallBack) {
        doRequest(context, url, route, headerParams, requestStringCallBack, false);
    }

    @Override
    public void shakeHands(Context context, Map headerParams, RequestStringCallBack requestStringCallBack) {
        // The manager field is refreshed on every call rather than held from construction.
        manager = ThreadPoolRequest.getInstance();
        headerParams = appendHeader(headerParams);
        manager.shakeHands(context, headerParams, requestStringCallBack);
    }

    public <T> void doRequest(Context context, String url, Map route, Map headerParams, RequestModelCallBack requestModelCallBack, Class<T> clazz) {
        doRequest(context, url, route, headerParams, requestModelCallBack, clazz, false);
    }

    @Override
    public void doRequest(Context context, String url, Map route, Map headerParams, RequestStringCallBack requestStringCallBack, boolean isEncryptReturn) {
        manager = ThreadPoolRequest.getInstance();
        route = appendParams(route);
        headerParams = appendHeader(headerParams);
        manager.doRequest(context, url, route, headerParams, requestStringCallBack, isEncryptReturn);
    }

    @Override
    public <T> void doRequest(Context context, String url, Map route, Map headerParams, RequestModelCallBack requestModelCallBack, Class<T> clazz, boolean isEncryptReturn) {
        manager = ThreadPoolRequest.getInstance();
        route = appendParams(route);
        headerParams = appendHeader(headerParams);

        manager.doRequest(context, url, route, headerParams, requestModelCallBack, clazz, isEncryptReturn);
    }
}
