/*
 * Carries seqid, trans_channel and transaction_id, with the same names and types used by
 * TFBankCardInfoBean and TFGetPayChannelsBackBean, so values can be copied across. Nothing is
 * validated; unset fields stay 0 or null.
 */
package com.jalbenex.pay.presenter.entity;

public class TFPayParamBean {
    private long seqid;
    private String trans_channel;
    private String transaction_id;

    public long getSeqid() {
        return seqid;
    }

    public void setSeqid(long seqid) {
        this.seqid = seqid;
    }

    public String getTrans_channel() {
        return trans_channel;
    }

    public void setTrans_channel(String trans_channel) {
        this.trans_channel = trans_channel;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
