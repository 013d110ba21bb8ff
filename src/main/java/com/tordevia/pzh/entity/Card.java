/*
 * Holds one card's number, top-up record id, limit, balance and two further values, all as
 * strings, so callers must parse money amounts before any arithmetic. Values are set and read
 * through the accessors with no validation.
 */
package com.tordevia.pzh.entity;

/**
 * 卡片信息内容
 */
public class Card {
    //卡号
    private String cardNo;
    //卡充值记录id
    private String cardId;
    //	卡限额金额
    private String cardLimitMoney;
    //卡余额
    private String cardMoney;
    /**
     * cardState and cardVdata have no default and read null until set.
     */
    private String cardState;
    private String cardVdata;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardLimitMoney() {
        return cardLimitMoney;
    }

    public void setCardLimitMoney(String cardLimitMoney) {
        this.cardLimitMoney = cardLimitMoney;
    }

    public String getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getCardVdata() {
        return cardVdata;
    }

    public void setCardVdata(String cardVdata) {
        this.cardVdata = cardVdata;
    }
}
