/*
 * OkHttp interceptor that sets cache behaviour by connectivity. Online, requests are forced to the
 * network and responses are marked cacheable for 60 seconds. Offline, a request with no cache
 * directives is forced to the cache, and responses are marked only-if-cached with a max-stale of
 * seven days. Connectivity is checked once before and once after the call, so a change in between
 * gives mixed rules.
 */
package com.tordevia.pzh.net;

import android.text.TextUtils;

import com.xuexiang.xutil.net.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description 自定义拦截器，拦于添加缓存头，
 */
public class CatchInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // toString() is empty when the request sets no directives, which selects FORCE_CACHE
        // below.
        String cacheControl = request.cacheControl().toString();
        if (NetworkUtils.isHaveInternet()) {
            // 有网的时候强制从网络获取
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        } else {
            request = request.newBuilder()
                    .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_CACHE : request.cacheControl())
                    .build();
        }
        Response response = chain.proceed(request);
        if (NetworkUtils.isHaveInternet()) {
            //在线缓存 60秒
            int onlineCacheTime = 60;
            response = response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + onlineCacheTime)
                    .removeHeader("Pragma")
                    .build();
        } else {
            //离线的时候 缓存在七天
            int offlineCacheTime = 60 * 60 * 24 * 7;
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + offlineCacheTime)
                    .removeHeader("Pragma")
                    .build();
        }
        return response;
    }
}
