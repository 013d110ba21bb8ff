/*
 * Carries the reply to a payment-result query: it inherits retCode and retMsg from
 * TFStatusBackBean and adds order, amount, state, time, channel and element fields, each with a
 * plain getter and setter. The class-level Jackson annotation lets a reply with extra keys still
 * map onto it.
 */
package com.jalbenex.pay.presenter.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of making Jackson throw, so the server can add keys
 * without breaking this mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TFQueryPayResultBackBean extends TFStatusBackBean {

    private String custname;
    private String goods_name;
    private String out_trade_no;
    /**
     * A primitive, so an absent total_fee leaves 0.0 rather than null; trade_state likewise stays
     * 0.
     */
    private double total_fee;
    private String returnMsg;
    private int trade_state;
    private String time_end;
    private String trans_channel;
    /**
     * These three start with values so that a reply lacking them reads as complete, with an empty
     * URL and empty data, rather than false and null.
     */
    private boolean element_complete = true;
    private String element_url = "";
    private String element_data = "";

    public String getCustname() {
        return custname;
    }

    public String getElement_data() {
        return element_data;
    }

    public String getElement_url() {
        return element_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getTime_end() {
        return time_end;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public int getTrade_state() {
        return trade_state;
    }

    public String getTrans_channel() {
        return trans_channel;
    }

    public boolean isElement_complete() {
        return element_complete;
    }

    public void setCustname(String custname) {
        this.custname = custname;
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

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public void setTrade_state(int trade_state) {
        this.trade_state = trade_state;
    }

    public void setTrans_channel(String trans_channel) {
        this.trans_channel = trans_channel;
    }
}
