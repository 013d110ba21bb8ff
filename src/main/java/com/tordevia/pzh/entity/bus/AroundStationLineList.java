/*
 * Describes one bus line at a nearby station: the route id and name, the segment and its
 * direction, both end stations, the first and last departure times, plus ticket and station-count
 * text. Only routeid is numeric; everything else is a string, so direction codes compare as text.
 */
package com.tordevia.pzh.entity.bus;

public class AroundStationLineList {
    // 线路ID
    private int routeid;
    //线路名称
    private String routename;
    //区间id
    private String segmentid;
    //区间运行方向0 上行、1 下行
    private String rundirection;
    //区间运行方向0 上行3行
    private String rundirectionName;

    //起点站名ID
    private String fststationid;
    //起点站名
    private String fststationName;
    //终点站ID
    private String lststationid;
    //终点站名
    private String lststationName;
    //首班发车时间
    private String fstsendtime;
    //末班发车时间
    private String lstsendtime;

    /**
     * ticket has no default and reads null until set.
     */
    private String ticket;

    /**
     * This is the only field with an initial value: getStationNum returns an empty string rather
     * than null until setStationNum runs, and can only return null if null is passed to the
     * setter.
     */
    private String stationNum = "";

    /**
     * routeid is an int, so a missing id reads as 0 rather than null.
     */
    public int getRouteid() {
        return routeid;
    }

    public void setRouteid(int routeid) {
        this.routeid = routeid;
    }

    public String getRoutename() {
        return routename;
    }

    public void setRoutename(String routename) {
        this.routename = routename;
    }

    public String getSegmentid() {
        return segmentid;
    }

    public void setSegmentid(String segmentid) {
        this.segmentid = segmentid;
    }

    public String getRundirection() {
        return rundirection;
    }

    /**
     * rundirection holds the text "0" or "1"; rundirectionName is stored separately and is not
     * derived from it here.
     */
    public void setRundirection(String rundirection) {
        this.rundirection = rundirection;
    }

    public String getRundirectionName() {
        return rundirectionName;
    }

    public void setRundirectionName(String rundirectionName) {
        this.rundirectionName = rundirectionName;
    }

    public String getFststationid() {
        return fststationid;
    }

    public void setFststationid(String fststationid) {
        this.fststationid = fststationid;
    }

    public String getFststationName() {
        return fststationName;
    }

    public void setFststationName(String fststationName) {
        this.fststationName = fststationName;
    }

    public String getLststationid() {
        return lststationid;
    }

    public void setLststationid(String lststationid) {
        this.lststationid = lststationid;
    }

    public String getLststationName() {
        return lststationName;
    }

    public void setLststationName(String lststationName) {
        this.lststationName = lststationName;
    }

    /**
     * Departure times are kept as text and are neither parsed nor compared here.
     */
    public String getFstsendtime() {
        return fstsendtime;
    }

    public void setFstsendtime(String fstsendtime) {
        this.fstsendtime = fstsendtime;
    }

    public String getLstsendtime() {
        return lstsendtime;
    }

    public void setLstsendtime(String lstsendtime) {
        this.lstsendtime = lstsendtime;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getStationNum() {
        return stationNum;
    }

    public void setStationNum(String stationNum) {
        this.stationNum = stationNum;
    }
}
