/*
 * Builds one shared Retrofit instance, created lazily by getInstance with double-checked locking,
 * whose OkHttp client applies the project interceptors and 20-second timeouts; callers get API
 * proxies through create.
 */
package com.tordevia.pzh.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private final Gson mGson;

    private Retrofit retrofit;

    private RetrofitClient() {


        // Lenient Gson accepts slightly malformed JSON instead of failing the conversion.
        mGson = new GsonBuilder().setLenient().create();

        setRetrofitClient();
    }

    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully built instance.
     */
    private static volatile RetrofitClient retrofitClient;

    private static final int DEFAULT_TIMEOUT = 20;


    public static RetrofitClient getInstance() {
        if (retrofitClient == null) {
            synchronized (RetrofitClient.class) {
                if (retrofitClient == null) {
                    retrofitClient = new RetrofitClient();
                }
            }
        }
        return retrofitClient;
    }

    /***
     * 生成一个自定义的okhttpClient
     */
    private OkHttpClient genericClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order added: BaseUrlInterceptor, body-level logging, then
        // CatchInterceptor, which is also registered as a network interceptor.
        builder.addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY));


        builder.addInterceptor(new CatchInterceptor());
        builder.addNetworkInterceptor(new CatchInterceptor());

        return builder
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    private void setRetrofitClient() {
        retrofit = new Retrofit.Builder()
                .client(genericClient())
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("pzh.api.url", "http://203.0.113.20:9982/"))
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }


}
