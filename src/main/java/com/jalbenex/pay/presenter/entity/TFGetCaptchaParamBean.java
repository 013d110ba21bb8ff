/*
 * Carries the seqid and transaction_id pair that TFCheckCaptchaParamBean also holds, without its
 * sms. Unset, seqid is 0 and transaction_id is null.
 */
package com.jalbenex.pay.presenter.entity;

public class TFGetCaptchaParamBean {
    private long seqid;
    private String transaction_id;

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
}
