package com.tordevia.pzh.net;

/**
 * state and msg of a content envelope; "200" is success, "6007" a stale login.
 */
public class CommonResponse {
    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
