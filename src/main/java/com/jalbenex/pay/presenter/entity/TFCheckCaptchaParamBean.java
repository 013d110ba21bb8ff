/*
 * A mutable holder for a seqid, a transaction_id and an sms string, filled through its setters.
 * Nothing is checked: unset strings stay null and seqid stays 0.
 */
package com.jalbenex.pay.presenter.entity;

public class TFCheckCaptchaParamBean {
    private long seqid;
    private String transaction_id;
    private String sms;

    public long getSeqid() {
        return seqid;
    }

    public void setSeqid(long seqid) {
        this.seqid = seqid;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}
