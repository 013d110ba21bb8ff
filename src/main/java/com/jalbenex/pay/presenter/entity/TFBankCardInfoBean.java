/*
 * Holds one card's fields and crosses process or component boundaries as a Parcelable. Parcelling
 * writes the whole object as one Gson JSON string, and the CREATOR parses it back, so all instance
 * fields travel by their field names.
 */
package com.jalbenex.pay.presenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** A bank card offered at the cashier counter; useable 0 = can pay. */
public class TFBankCardInfoBean implements Parcelable {
    /**
     * With a default Gson the field names are the JSON keys, so renaming a field changes the key
     * it is written and read under.
     */
    private String bank_name;
    private int card_type;
    private String cardno;
    private String bank_logo_url;
    private long seqid;
    private String trans_channel;
    private int useable;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public int getCard_type() {
        return card_type;
    }

    public String getCardno() {
        return cardno;
    }

    public String getBank_logo_url() {
        return bank_logo_url;
    }

    public long getSeqid() {
        return seqid;
    }

    public String getTrans_channel() {
        return trans_channel;
    }

    public int getUseable() {
        return useable;
    }

    public void setUseable(int useable) {
        this.useable = useable;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    /** Parcelled as its JSON, the form the server sent it in. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh default Gson on each call; fields that are null are left out of the JSON and
        // come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TFBankCardInfoBean> CREATOR = new Creator<TFBankCardInfoBean>() {
        @Override
        public TFBankCardInfoBean createFromParcel(Parcel in) {
            // Parses with the same default settings used to write, so keys map back to the same
            // fields, and unknown keys are ignored.
            return new Gson().fromJson(in.readString(), TFBankCardInfoBean.class);
        }

        @Override
        public TFBankCardInfoBean[] newArray(int size) {
            return new TFBankCardInfoBean[size];
        }
    };
}
