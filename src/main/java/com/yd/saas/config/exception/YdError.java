package com.yd.saas.config.exception;

/**
 * An ad load or show failure: a code (-1 when the SDK itself gives none) and a message.
 */
public class YdError {
    private final int code;
    private final String msg;

    public YdError(String msg) {
        this(-1, msg);
    }

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static YdError create(String msg) {
        return new YdError(msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", msg='" + msg + "'}";
    }
}
