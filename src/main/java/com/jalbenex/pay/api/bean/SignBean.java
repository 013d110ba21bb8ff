/*
 * Plain holder for the signed payment parameters. TFPayFactory.pay builds one with Gson from the
 * caller's JSON string, and the getters and setters only read and store the fields.
 */
package com.jalbenex.pay.api.bean;

public class SignBean {

    private String outmemberno;
    private String partner;
    private String partnerno;
    private String sign;
    /**
     * Gson matches JSON keys to field names by default, so these underscore names must keep the
     * same spelling as the keys. Renaming them leaves the fields null after parsing, and so does
     * any key missing from the JSON.
     */
    private String sign_type;
    private String sub_appid;
    private String transaction_id;

    public String getOutmemberno() {
        return outmemberno;
    }

    public String getPartner() {
        return partner;
    }

    public String getPartnerno() {
        return partnerno;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getSub_appid() {
        return sub_appid;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setOutmemberno(String outmemberno) {
        this.outmemberno = outmemberno;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPartnerno(String partnerno) {
        this.partnerno = partnerno;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setSub_appid(String sub_appid) {
        this.sub_appid = sub_appid;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
