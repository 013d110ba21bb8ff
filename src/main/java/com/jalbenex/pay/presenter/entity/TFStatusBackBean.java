/*
 * Base reply bean holding a result code and message, readable from JSON by Jackson and passable
 * between Android components as a Parcelable.
 */
package com.jalbenex.pay.presenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TFStatusBackBean implements Parcelable {

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<TFStatusBackBean> CREATOR = new Creator<TFStatusBackBean>() {
        @Override
        public TFStatusBackBean createFromParcel(Parcel in) {
            return new TFStatusBackBean(in);
        }

        @Override
        public TFStatusBackBean[] newArray(int size) {
            return new TFStatusBackBean[size];
        }
    };
    private String retCode;
    private String retMsg;

    /**
     * Reads the two strings in the order writeToParcel writes them, retCode first; swapping either
     * side would put each value in the other field.
     */
    protected TFStatusBackBean(Parcel in) {
        retCode = in.readString();
        retMsg = in.readString();
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retCode);
        dest.writeString(retMsg);
    }

    public TFStatusBackBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
