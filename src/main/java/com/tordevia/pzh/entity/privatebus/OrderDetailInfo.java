/*
 * Extends the OrderInfo summary with detail fields: creation time, refund rule, sale date, station
 * and start time, timeSuccess, ticket state and pay type. Each new field is a plain string except
 * ticketState, and all accessors simply store or return the value.
 */
package com.tordevia.pzh.entity.privatebus;

public class OrderDetailInfo extends OrderInfo {

    /**
     * Separate from the inherited timeCreate; setting one leaves the other unchanged.
     */
    private String createTime;
    /**
     * 退票规则
     */
    private String refundRule;

    private String saleDate;
    private String stationName;
    private String startTime;
    private String timeSuccess;
    /**
     * Primitive int, so it reads 0 when never set and a missing state cannot be told apart from a
     * real 0.
     */
    private int ticketState;
    private String payType;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimeSuccess() {
        return timeSuccess;
    }

    public void setTimeSuccess(String timeSuccess) {
        this.timeSuccess = timeSuccess;
    }

    public int getTicketState() {
        return ticketState;
    }

    public void setTicketState(int ticketState) {
        this.ticketState = ticketState;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

}
