/*
 * Adds one read-only token string to TFStatusBackBean's fields.
 */
package com.jalbenex.pay.presenter.entity;

public class TFGetTFPayTokenBackBean extends TFStatusBackBean {
    private String token;

    public String getToken() {
        return token;
    }
}
