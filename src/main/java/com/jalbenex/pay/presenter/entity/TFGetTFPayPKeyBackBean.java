/*
 * Adds one read-only public_key string to TFStatusBackBean's fields.
 */
package com.jalbenex.pay.presenter.entity;

public class TFGetTFPayPKeyBackBean extends TFStatusBackBean {
    private String public_key;

    public String getPublic_key() {
        return public_key;
    }
}
