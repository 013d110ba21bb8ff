/*
 * Holds a transaction channel name and an integer show_default value, with getters, setters and
 * Parcelable support so it can travel in an Android Parcel.
 */
package com.jalbenex.pay.presenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFTransChannelBean implements Parcelable {

    public static final Creator<TFTransChannelBean> CREATOR = new Creator<TFTransChannelBean>() {
        @Override
        public TFTransChannelBean createFromParcel(Parcel in) {
            return new TFTransChannelBean(in);
        }

        @Override
        public TFTransChannelBean[] newArray(int size) {
            return new TFTransChannelBean[size];
        }
    };
    /**
     * Declared before trans_channel, yet both parcel methods handle trans_channel first; the
     * parcel order is set by those methods, not by field order.
     */
    private int show_default;
    private String trans_channel;

    public TFTransChannelBean() {

    }

    public int getShow_default() {
        return show_default;
    }

    public String getTrans_channel() {
        return trans_channel;
    }

    public void setShow_default(int show_default) {
        this.show_default = show_default;
    }

    public void setTrans_channel(String trans_channel) {
        this.trans_channel = trans_channel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trans_channel);
        dest.writeInt(show_default);
    }

    /**
     * Must read a string and then an int, mirroring writeToParcel; reading the int first would
     * misalign the parcel data.
     */
    protected TFTransChannelBean(Parcel in) {
        trans_channel = in.readString();
        show_default = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
