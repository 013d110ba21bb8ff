/*
 * Summary of one order: paid amount, creation time, status, trade number, and line id and name,
 * with plain pass-through accessors.
 */
package com.tordevia.pzh.entity.privatebus;

public class OrderInfo {
    /**
     * The accessors for payAmount and tradeStatus are named PayMoney and OrderState, so tools that
     * bind through accessors see different property names than tools that bind fields directly.
     */
    private double payAmount;
    private String timeCreate;
    private int tradeStatus;
    /**
     * Boxed Longs, null when absent.
     */
    private Long tradeNo;
    private Long lineId;
    private String lineName;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getOrderState() {
        return tradeStatus;
    }

    public void setOrderState(int orderState) {
        this.tradeStatus = orderState;
    }

    public double getPayMoney() {
        return payAmount;
    }

    public void setPayMoney(double payMoney) {
        this.payAmount = payMoney;
    }

    public String getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(String timeCreate) {
        this.timeCreate = timeCreate;
    }

    public Long getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(Long tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Long getLineId() {
        return lineId;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }

}
