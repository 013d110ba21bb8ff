/*
 * Holds a trade result: a numeric trade_state, two messages, the amount, the goods name, the order
 * number and the customer name, plus element_complete and element_url. The state, amount, goods,
 * order number and customer name have setters, so a caller can fill or change them locally.
 * trade_message, returnMsg and the element fields are read-only. Parcelling writes the object as
 * one JSON string, inherited fields included, and the CREATOR parses it back.
 */
package com.jalbenex.pay.presenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** reservatePay reply and websocket push: trade_state 0/4 success, 1 fail, 3 processing (QR: 2 unpaid, 4 expired, 5 password, 6 pre-check failed). */
public class TFPayBackBean extends TFStatusBackBean {
    /**
     * A plain int with no range check; setTrade_state accepts any value.
     */
    private int trade_state;
    private String trade_message;
    /**
     * A double, so amounts may not be exact in binary.
     */
    private double total_fee;
    private String goods_name;
    private String out_trade_no;
    private String custname;
    /**
     * Spelled in camelCase, unlike its neighbours, so its JSON key is returnMsg.
     */
    private String returnMsg;
    private boolean element_complete;
    private String element_url;

    public int getTrade_state() {
        return trade_state;
    }

    public void setTrade_state(int trade_state) {
        this.trade_state = trade_state;
    }

    public String getTrade_message() {
        return trade_message;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public boolean isElement_complete() {
        return element_complete;
    }

    public String getElement_url() {
        return element_url;
    }

    /** Parcelled as its JSON, the form the server sent it in. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are left out of the JSON and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TFPayBackBean> CREATOR = new Creator<TFPayBackBean>() {
        @Override
        public TFPayBackBean createFromParcel(Parcel in) {
            // The same default Gson settings read the fields back under their own names.
            return new Gson().fromJson(in.readString(), TFPayBackBean.class);
        }

        @Override
        public TFPayBackBean[] newArray(int size) {
            return new TFPayBackBean[size];
        }
    };
}
