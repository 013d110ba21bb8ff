/*
 * Holds the fields of a QR-code reply: result code and message, a QR number, texts and URLs to
 * show, a list of accounts and the element fields. The outer class has a getter and a setter for
 * each field, while the nested AccountItem has getters only. Nothing here checks or transforms
 * data; each getter returns what was last stored.
 */
package com.jalbenex.pay.presenter.entity;

import java.util.List;

public class TFQrCodeBean {

    private String retCode;
    private String retMsg;
    private String qrno;
    private String open_url;
    private String show_msg;
    /**
     * Stays null until setAccount_list is called; the list is stored as given, so later changes
     * the caller makes to it show through the getter.
     */
    private List<AccountItem> account_list;
    /**
     * Defaults to false when never set, unlike the same field in TFQueryPayResultBackBean, which
     * starts as true.
     */
    private boolean element_complete;
    private String element_url;
    private String element_data;

    public List<AccountItem> getAccount_list() {
        return account_list;
    }

    public String getElement_data() {
        return element_data;
    }

    public String getElement_url() {
        return element_url;
    }

    public String getOpen_url() {
        return open_url;
    }

    public String getQrno() {
        return qrno;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getShow_msg() {
        return show_msg;
    }

    public boolean isElement_complete() {
        return element_complete;
    }

    public void setAccount_list(List<AccountItem> account_list) {
        this.account_list = account_list;
    }

    public void setElement_complete(boolean element_complete) {
        this.element_complete = element_complete;
    }

    public void setElement_data(String element_data) {
        this.element_data = element_data;
    }

    public void setElement_url(String element_url) {
        this.element_url = element_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public void setQrno(String qrno) {
        this.qrno = qrno;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setShow_msg(String show_msg) {
        this.show_msg = show_msg;
    }

    /**
     * Static, so items need no outer TFQrCodeBean instance; with no setters, its private fields
     * can only be filled from inside the class or by reflection.
     */
    public static class AccountItem {
        private String accountName;
        private String accountNumber;
        private String bankCode;
        private String bankName;
        private String cardType;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getBankCode() {
            return bankCode;
        }
    }

}
