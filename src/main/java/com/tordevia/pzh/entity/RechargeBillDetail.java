/*
 * One top-up record as it appears in a recharge list; every field, codes and amounts alike, is a
 * string, so status and type codes compare as text, for example payType equal to "1" rather than
 * the number 1.
 */
package com.tordevia.pzh.entity;

public class RechargeBillDetail {
    //后台生成时间
    private String creatTime;
    //支付类型(0.微信支付 1.支付宝支付 2.余额支付)
    private String payType;
    //充值ID
    private String rechargeId;
    // 充值归属(0充值用户本人,1充值他人)
    private String rechargeOwner;
    //充值状态(0.等待支付 1.支付成功 2.支付失败(超时自动取消)3.规则不匹配不允许
    // 充值)
    private String rechargeState;
    //  充值金额
    private String rechargeSum;
    //标记所属月份(用于前后月切换列举不同月充值数据)
    private String month;
    //充值种类 0移动端  1服务厅
    private String orderType;

    /**
     * creatTime keeps that spelling in the field and in both accessors; it is a time string made
     * on the server and nothing here parses it.
     */
    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getRechargeOwner() {
        return rechargeOwner;
    }

    public void setRechargeOwner(String rechargeOwner) {
        this.rechargeOwner = rechargeOwner;
    }

    public String getRechargeState() {
        return rechargeState;
    }

    public void setRechargeState(String rechargeState) {
        this.rechargeState = rechargeState;
    }

    /**
     * rechargeSum is text and reads null until set; convert it before adding amounts together.
     */
    public String getRechargeSum() {
        return rechargeSum;
    }

    public void setRechargeSum(String rechargeSum) {
        this.rechargeSum = rechargeSum;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
