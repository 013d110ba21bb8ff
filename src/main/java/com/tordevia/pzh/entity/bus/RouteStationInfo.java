/*
 * Station layout of a single route: the route id, name and type, a list of segments that each hold
 * their own stations, plus a timestamp and two flags as strings.
 */
package com.tordevia.pzh.entity.bus;

import java.util.List;

public class RouteStationInfo {
    // 是否更新
    private String IsNewData;
    //线路ID
    private int RouteID;
    //线路名称
    private String RouteName;
    // 线路类型
    private String RouteType;
    //区间信息列表
    private List<SegmentInfo> SegmentList;
    //站点信息时间戳
    private String TimeStamp;
    // 是否挂靠线路
    private String Ismainsub;

    public String getIsNewData() {
        return IsNewData;
    }

    public void setIsNewData(String isNewData) {
        IsNewData = isNewData;
    }

    public int getRouteID() {
        return RouteID;
    }

    public void setRouteID(int routeID) {
        RouteID = routeID;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public String getRouteType() {
        return RouteType;
    }

    public void setRouteType(String routeType) {
        RouteType = routeType;
    }

    /**
     * Each SegmentInfo in this list carries its own StationList, so a route's stations are reached
     * going from route to segment to SegStationInfo.
     */
    public List<SegmentInfo> getSegmentList() {
        return SegmentList;
    }

    public void setSegmentList(List<SegmentInfo> segmentList) {
        SegmentList = segmentList;
    }

    /**
     * TimeStamp and IsNewData are plain strings that callers compare or store; nothing here checks
     * them.
     */
    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getIsmainsub() {
        return Ismainsub;
    }

    public void setIsmainsub(String ismainsub) {
        Ismainsub = ismainsub;
    }

    /**
     * Prints nested data: SegmentList uses SegmentInfo.toString, which prints each SegStationInfo
     * in turn, so the output grows with every station.
     */
    @Override
    public String toString() {
        return "RouteStationInfo{" +
                "IsNewData='" + IsNewData + '\'' +
                ", RouteID=" + RouteID +
                ", RouteName='" + RouteName + '\'' +
                ", RouteType='" + RouteType + '\'' +
                ", SegmentList=" + SegmentList +
                ", TimeStamp='" + TimeStamp + '\'' +
                ", Ismainsub='" + Ismainsub + '\'' +
                '}';
    }
}
