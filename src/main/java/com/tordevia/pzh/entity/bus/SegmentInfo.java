/*
 * One running segment of a route: its id, name, first and last departure times, price, direction,
 * draw type and its list of stations. Only SegmentID is numeric (a long); times and price are text
 * and must be parsed before use.
 */
package com.tordevia.pzh.entity.bus;

import java.util.List;

public class SegmentInfo {
    // 区间id
    private long SegmentID;
    //区间名称
    private String SegmentName;
    // 首班发车时间
    private String FirstTime;
    //末班发车时间
    private String LastTime;
    //线路票价
    private String RoutePrice;
    // 区间运行方向0 上行 1下行
    private String RunDirection;
    // 区间运行画面编号 1 上行 2 下行
    private String DrawType;
    // 区间站点信息
    private List<SegStationInfo> StationList;

    /**
     * SegmentID is a long and reads 0 when never set.
     */
    public long getSegmentID() {
        return SegmentID;
    }

    public void setSegmentID(long segmentID) {
        SegmentID = segmentID;
    }

    public String getSegmentName() {
        return SegmentName;
    }

    public void setSegmentName(String segmentName) {
        SegmentName = segmentName;
    }

    public String getFirstTime() {
        return FirstTime;
    }

    public void setFirstTime(String firstTime) {
        FirstTime = firstTime;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public String getRoutePrice() {
        return RoutePrice;
    }

    public void setRoutePrice(String routePrice) {
        RoutePrice = routePrice;
    }

    /**
     * RunDirection codes up as "0" and down as "1", while DrawType codes them as "1" and "2"; the
     * two codes cannot be swapped, so map between them explicitly.
     */
    public String getRunDirection() {
        return RunDirection;
    }

    public void setRunDirection(String runDirection) {
        RunDirection = runDirection;
    }

    public String getDrawType() {
        return DrawType;
    }

    public void setDrawType(String drawType) {
        DrawType = drawType;
    }

    /**
     * StationList is null until set, so callers that iterate it need a null check.
     */
    public List<SegStationInfo> getStationList() {
        return StationList;
    }

    public void setStationList(List<SegStationInfo> stationList) {
        StationList = stationList;
    }

    /**
     * Prints every station through SegStationInfo.toString.
     */
    @Override
    public String toString() {
        return "SegmentInfo{" +
                "SegmentID=" + SegmentID +
                ", SegmentName='" + SegmentName + '\'' +
                ", FirstTime='" + FirstTime + '\'' +
                ", LastTime='" + LastTime + '\'' +
                ", RoutePrice='" + RoutePrice + '\'' +
                ", RunDirection='" + RunDirection + '\'' +
                ", DrawType='" + DrawType + '\'' +
                ", StationList=" + StationList +
                '}';
    }
}
