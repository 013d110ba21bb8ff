/*
 * Immutable pair of a request's HTTP status and its body, read as T.
 */
package com.yd.saas.config.utils.net.bean;

public class Response<T> {
    private final NetInfo netInfo;
    private final T data;

    public Response(NetInfo netInfo, T data) {
        this.netInfo = netInfo;
        this.data = data;
    }

    public NetInfo getNetInfo() {
        return netInfo;
    }

    /** The body (the name is the SDK's). */
    public T getDate() {
        return data;
    }

    public static class NetInfo {
        /**
         * JsonHttpRequest builds this only for a 200 answer.
         */
        public final int code;

        public NetInfo(int code) {
            this.code = code;
        }
    }
}
