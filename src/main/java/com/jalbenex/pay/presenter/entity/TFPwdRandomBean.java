/*
 * A TFStatusBackBean that also carries serverRandom, which has a getter but no setter.
 */
package com.jalbenex.pay.presenter.entity;

public class TFPwdRandomBean extends TFStatusBackBean {
    private String serverRandom;

    public String getServerRandom() {
        return serverRandom;
    }
}
