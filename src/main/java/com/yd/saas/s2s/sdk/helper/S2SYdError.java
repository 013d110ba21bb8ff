/*
 * An immutable error code and message. NativeReq uses -1 for its own failures and the server's
 * code for an answer with no ads.
 */
package com.yd.saas.s2s.sdk.helper;

public class S2SYdError {
    private final int code;
    private final String msg;

    public S2SYdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "S2SYdError{code=" + code + ", msg='" + msg + "'}";
    }
}
