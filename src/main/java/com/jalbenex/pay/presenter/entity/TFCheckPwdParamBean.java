/*
 * A mutable holder filled through its setters, with no checks: unset strings stay null and seqid
 * stays 0. serverRandom has the same name as the value TFPwdRandomBean returns. seqid and
 * trans_channel have the same names and types as TFBankCardInfoBean's fields, so those values can
 * be copied across directly. The camelCase fields sit beside snake_case ones, and each keeps its
 * own spelling wherever the field name serves as a key.
 */
package com.jalbenex.pay.presenter.entity;

public class TFCheckPwdParamBean {
    private String clientRandom;
    private String serverRandom;
    private String encryptedValue;
    private String trans_channel;
    private String transaction_id;
    private String partner;
    private String outmemberno;
    private String qrno;
    private long seqid;

    public String getClientRandom() {
        return clientRandom;
    }

    public void setClientRandom(String clientRandom) {
        this.clientRandom = clientRandom;
    }

    public String getServerRandom() {
        return serverRandom;
    }

    public void setServerRandom(String serverRandom) {
        this.serverRandom = serverRandom;
    }

    public String getEncryptedValue() {
        return encryptedValue;
    }

    public void setEncryptedValue(String encryptedValue) {
        this.encryptedValue = encryptedValue;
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

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getOutmemberno() {
        return outmemberno;
    }

    public void setOutmemberno(String outmemberno) {
        this.outmemberno = outmemberno;
    }

    public String getQrno() {
        return qrno;
    }

    public void setQrno(String qrno) {
        this.qrno = qrno;
    }

    public long getSeqid() {
        return seqid;
    }

    public void setSeqid(long seqid) {
        this.seqid = seqid;
    }
}
