// Stand-in for the JgAds (dalnerio) ad SDK: its error type.
package com.dalnerio.ad.error;

public class DalneRioError {
    private final int code;
    private final String error;

    public DalneRioError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
