// Stand-in for xuexiang XUpdate's UpdateError: a failed update step with its code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Exception {
    /** The entity names no newer version. */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    /** The APK download failed. */
    public static final int DOWNLOAD_FAILED = 4000;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "XUpdateError:[code:" + code + ", msg:" + getMessage() + "]";
    }
}
