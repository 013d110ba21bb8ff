/*
 * Describes one open line for booking: name and end stations, ticket amount, price, purchase and
 * refund cycles, per-weekday purchase windows, rule texts and state, plus the line's station list
 * and schedule list. The sample above shows the payload it mirrors; id is the only field not in
 * it. Values are stored as received, with no parsing of time windows or rules, and each accessor
 * is a plain pass-through.
 */
package com.tordevia.pzh.entity.privatebus;

import java.io.Serializable;
import java.util.List;

public class OpenLineDetailInfo implements Serializable{

    /**
     * name : (首云中心→南宁东站→南角大道→营盘凤荟街→长城路)运营线路
     * endStation : 长城路
     * startStation : 南宁东站
     * amount : 3
     * buyingCycle : 0
     * hx_id : 000200010001
     * tkic_id : 01
     * openPurchaseFri : 00:00:00-23:59:59
     * openPurchaseMon : 00:00:00-23:59:59
     * openPurchaseSat : 00:00:00-23:59:59
     * openPurchaseSun : 00:00:00-23:59:59
     * openPurchaseThu : 00:00:00-23:59:59
     * openPurchaseTue : 00:00:00-23:59:59
     * openPurchaseWed : 00:00:00-23:59:59
     * operateRule : ["1","2","3","4","5"]
     * price : 3.0
     * refundCycle : 2
     * refundRule : 退票规则
     * state : 1
     * stateName : 开通
     * ticketRule : 购票规则
     * stationInfoList : [{"endStation":"1","orderNum":1.0,"stationId":10145387037136.0,"stationLat":"22.618334","stationLon":"108.419939","stationName":"前进路","startStation":"1"},{"endStation":"1","orderNum":2.0,"stationId":10145387037136.0,"stationLat":"23.604253","stationLon":"110.348465","stationName":"桂林","startStation":"0"}]
     * schedulesInfoList : [{"full":"0","persons":0,"locationLat":"10","locationLon":"11","startDate":"2021-10-01","startTime":"14:30:00"},{"full":"1","persons":0,"locationLat":"10","locationLon":"11","startDate":"2021-10-01","startTime":"15:00:00"}]
     */

    private String name;
    /**
     * Boxed Long, so it stays null when absent, unlike the primitive counts below.
     */
    private Long id;
    private String endStation;
    private String startStation;
    /**
     * amount, buyingCycle and refundCycle are primitive ints, so a missing value reads as 0 and
     * cannot be told apart from a real 0; the sample has amount 3, buyingCycle 0 and refundCycle
     * 2.
     */
    private int amount;
    private int buyingCycle;
    private String hx_id;
    private String tkic_id;
    /**
     * Each weekday window is one string of the form start-end, e.g. 00:00:00-23:59:59 in the
     * sample; splitting on '-' gives the two HH:mm:ss bounds, which callers must parse themselves.
     */
    private String openPurchaseFri;
    private String openPurchaseMon;
    private String openPurchaseSat;
    private String openPurchaseSun;
    private String openPurchaseThu;
    private String openPurchaseTue;
    private String openPurchaseWed;
    private String operateRule;
    /**
     * Primitive double, 0.0 when absent; the sample gives 3.0.
     */
    private double price;
    private int refundCycle;
    private String refundRule;
    /**
     * state holds a code as text ("1" in the sample) and stateName its label ("开通"); nothing here
     * keeps the two in step when one is set.
     */
    private String state;
    private String stateName;
    private String ticketRule;
    /**
     * Package-private with no initializer, so both lists are null until set and other classes in
     * this package can read them directly.
     */
    List<OpenLineStationInfo> stationInfoList;
    List<OpenLineSchedulesInfo> schedulesInfoList;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBuyingCycle() {
        return buyingCycle;
    }

    public void setBuyingCycle(int buyingCycle) {
        this.buyingCycle = buyingCycle;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public String getTkic_id() {
        return tkic_id;
    }

    public void setTkic_id(String tkic_id) {
        this.tkic_id = tkic_id;
    }

    public String getOpenPurchaseFri() {
        return openPurchaseFri;
    }

    public void setOpenPurchaseFri(String openPurchaseFri) {
        this.openPurchaseFri = openPurchaseFri;
    }

    public String getOpenPurchaseMon() {
        return openPurchaseMon;
    }

    public void setOpenPurchaseMon(String openPurchaseMon) {
        this.openPurchaseMon = openPurchaseMon;
    }

    public String getOpenPurchaseSat() {
        return openPurchaseSat;
    }

    public void setOpenPurchaseSat(String openPurchaseSat) {
        this.openPurchaseSat = openPurchaseSat;
    }

    public String getOpenPurchaseSun() {
        return openPurchaseSun;
    }

    public void setOpenPurchaseSun(String openPurchaseSun) {
        this.openPurchaseSun = openPurchaseSun;
    }

    public String getOpenPurchaseThu() {
        return openPurchaseThu;
    }

    public void setOpenPurchaseThu(String openPurchaseThu) {
        this.openPurchaseThu = openPurchaseThu;
    }

    public String getOpenPurchaseTue() {
        return openPurchaseTue;
    }

    public void setOpenPurchaseTue(String openPurchaseTue) {
        this.openPurchaseTue = openPurchaseTue;
    }

    public String getOpenPurchaseWed() {
        return openPurchaseWed;
    }

    public void setOpenPurchaseWed(String openPurchaseWed) {
        this.openPurchaseWed = openPurchaseWed;
    }

    public String getOperateRule() {
        return operateRule;
    }

    public void setOperateRule(String operateRule) {
        this.operateRule = operateRule;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRefundCycle() {
        return refundCycle;
    }

    public void setRefundCycle(int refundCycle) {
        this.refundCycle = refundCycle;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getTicketRule() {
        return ticketRule;
    }

    public void setTicketRule(String ticketRule) {
        this.ticketRule = ticketRule;
    }


    /**
     * Returns the stored list itself, so edits to it change this object.
     */
    public List<OpenLineStationInfo> getStationInfoList() {
        return stationInfoList;
    }

    public void setStationInfoList(List<OpenLineStationInfo> stationInfoList) {
        this.stationInfoList = stationInfoList;
    }

    public List<OpenLineSchedulesInfo> getSchedulesInfoList() {
        return schedulesInfoList;
    }

    public void setSchedulesInfoList(List<OpenLineSchedulesInfo> schedulesInfoList) {
        this.schedulesInfoList = schedulesInfoList;
    }


}
