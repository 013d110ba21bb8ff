/*
 * Pairs an authorization code with the card id of the cardholder it belongs to; both are plain
 * strings, set and read without checks.
 */
package com.tordevia.pzh.entity;

public class QrAuthorize {
    //授权码
    private String authorizeData;
    //持卡人(车主)顾客卡号
    private String cardId;

    public String getAuthorizeData() {
        return authorizeData;
    }

    public void setAuthorizeData(String authorizeData) {
        this.authorizeData = authorizeData;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
