/*
 * Wraps a list of top-up records together with the total count; rechargeCount is a separate
 * string, nothing here ties it to rechargeList.size(), and the list is null until set.
 */
package com.tordevia.pzh.entity;

import java.util.List;

public class RechargeRecordList {
    // 总充值记录条目数量
    private String rechargeCount;
    // 充值记录
    private List<RechargeBillDetail> rechargeList;

    public String getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(String rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public List<RechargeBillDetail> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeBillDetail> rechargeList) {
        this.rechargeList = rechargeList;
    }
}
