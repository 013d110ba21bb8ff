/*
 * Adds one page_url string, with no setter, to TFStatusBackBean's fields.
 */
package com.jalbenex.pay.presenter.entity;

public class TFGetPageUrlBackBean extends TFStatusBackBean {
    private String page_url;

    public String getPage_url() {
        return page_url;
    }
}
