/*
 * Adds ticket detail fields to TicketLineInfo: refund deadline, earliest boarding time, line id,
 * start time, station name, state, use time and trade number. Times stay strings, so any
 * comparison needs parsing by the caller.
 */
package com.tordevia.pzh.entity.privatebus;

public class TicketLineDetailInfo extends TicketLineInfo {
    private String deadlineRefundTime;
    private String earliestBoardingTime;
    /**
     * lineId and tradeNo are boxed Longs and stay null when absent.
     */
    private Long lineId;
    private String startTime;
    private String stationName;
    /**
     * Primitive int, 0 when never set, so 0 cannot be told apart from a missing state.
     */
    private int state;
    private String useTime;
    private Long tradeNo;

    public String getDeadlineRefundTime() {
        return deadlineRefundTime;
    }

    public void setDeadlineRefundTime(String deadlineRefundTime) {
        this.deadlineRefundTime = deadlineRefundTime;
    }

    public String getEarliestBoardingTime() {
        return earliestBoardingTime;
    }

    public void setEarliestBoardingTime(String earliestBoardingTime) {
        this.earliestBoardingTime = earliestBoardingTime;
    }

    public Long getLineId() {
        return lineId;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }



    public Long getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(Long tradeNo) {
        this.tradeNo = tradeNo;
    }


    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
