/*
 * Holds the total count of riding records as a string beside the list itself; the two are set
 * independently, and the list is null until set.
 */
package com.tordevia.pzh.entity;

import java.util.List;

public class RidingRecordList {
    // 总消费记录条目数量
    private String billCount;
    //消费记录
    private List<RidingBillDetail> billList;

    public String getBillCount() {
        return billCount;
    }

    public void setBillCount(String billCount) {
        this.billCount = billCount;
    }

    public List<RidingBillDetail> getBillList() {
        return billList;
    }

    public void setBillList(List<RidingBillDetail> billList) {
        this.billList = billList;
    }
}
