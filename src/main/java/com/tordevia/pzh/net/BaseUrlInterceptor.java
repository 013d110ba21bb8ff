/*
 * OkHttp interceptor that picks a backend per request from its urlname header. The header is
 * removed, and its first value chooses the app, bus or points base, whose scheme, host and port
 * replace the request's own. Path and query are kept as Retrofit resolved them, so any path inside
 * a configured base URL is ignored. Requests without the header pass through untouched.
 */
package com.tordevia.pzh.net;

import com.tordevia.pzh.utils.Const;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description 切换baseurl,拦截器 可添加header
 */
public class BaseUrlInterceptor implements Interceptor {

    /**
     * app相关url
     */
    private final static String APP = System.getProperty("pzh.app.url", "http://203.0.113.34:9982/");
    private final static String BUS = Const.BUSURL;  //公交票
    private final static String POINTS = Const.POINTSURL; //积分商城


    @Override
    public Response intercept(Chain chain) throws IOException {
        //旧的请求
        Request oldRequest = chain.request();
        HttpUrl oldHttpUrl = oldRequest.url();
        Request.Builder newBuilder = oldRequest.newBuilder();

        HttpUrl newBaseUrl;
        //获取请求头中的urlname对应的值
        List<String> headerValues = oldRequest.headers("urlname");
        //判断header有没有urlname
        if (headerValues != null && headerValues.size() > 0) {
            //有，则删除urlname header
            newBuilder.removeHeader("urlname");
            String value = headerValues.get(0);

            if ("app".equals(value)) {
                // Each configured base must parse as an absolute http or https URL, because
                // HttpUrl.parse returns null otherwise.
                newBaseUrl = HttpUrl.parse(APP);
            } else if ("bus".equals(value)) {
                newBaseUrl = HttpUrl.parse(BUS);
            } else if ("points".equals(value)) { //积分商城
                newBaseUrl = HttpUrl.parse(POINTS);
            } else {
                // An unknown value keeps the original host, though the header is still stripped.
                newBaseUrl = oldHttpUrl;
            }

            // 重建新的HttpUrl，需要重新设置的url部分
            HttpUrl newFullUrl = oldHttpUrl
                    .newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            return chain.proceed(newBuilder.url(newFullUrl).build());

        }
        return chain.proceed(oldRequest);
    }
}
