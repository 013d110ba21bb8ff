/*
 * A checked exception that carries a numeric code beside its message. SipCryptor uses -1 to -4 to
 * tell its failures apart.
 */
package com.lorvatix.mobile.log;

public class CodeException extends Exception {
    private final int code;

    public CodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
