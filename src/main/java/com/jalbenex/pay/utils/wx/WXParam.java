/*
 * Gson fills this holder from the returnMsg JSON in WxUtils. Gson matches JSON keys to these exact
 * field names, for example packageStr rather than package. There are no setters, and a key missing
 * from the JSON leaves its field null.
 */
package com.jalbenex.pay.utils.wx;

/** WeChat Pay's request parameters, as the server puts them in returnMsg. */
public class WXParam {
    private String appId;
    private String partnerid;
    private String prepayid;
    private String packageStr;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
