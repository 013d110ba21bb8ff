/*
 * Holds one ride record for reading only. Every field, including the amount paid and the ride
 * time, is kept as the String it arrived as, so callers parse them.
 */
package com.tordevia.pzh.entity;

/**
 * 乘车记录: 线路、车辆号、金额与乘车时间 (yyyyMMddHHmmss)。
 */
public class RidingBillDetail {
    private String lineNo;
    private String busNo;
    private String paid;
    private String ridingTime;

    public String getLineNo() {
        return lineNo;
    }

    public String getBusNo() {
        return busNo;
    }

    public String getPaid() {
        return paid;
    }

    public String getRidingTime() {
        return ridingTime;
    }
}
