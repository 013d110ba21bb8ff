/*
 * Real-time answer for one station on one route: the route id, station id and name, route name,
 * and the list of buses heading there, one RealTimeBusInfo each.
 */
package com.tordevia.pzh.entity.bus;

import java.util.List;

public class StationRealTimeInfo {
    // 线路ID
    private int RouteID;
    // 线路实时信息
    private List<RealTimeBusInfo> RealtimeInfoList;
    //    站点ID
    private String StationID;
    //    站点名称
    private String StationName;
    //    线路名称
    private String RouteName;

    /**
     * RouteID is an int here and StationID a string, the same types that RouteNameInfo and
     * RealTimeBusInfo use for them.
     */
    public int getRouteID() {
        return RouteID;
    }

    public void setRouteID(int routeID) {
        RouteID = routeID;
    }

    /**
     * The list is null until set.
     */
    public List<RealTimeBusInfo> getRealtimeInfoList() {
        return RealtimeInfoList;
    }

    public void setRealtimeInfoList(List<RealTimeBusInfo> realtimeInfoList) {
        RealtimeInfoList = realtimeInfoList;
    }

    public String getStationID() {
        return StationID;
    }

    public void setStationID(String stationID) {
        StationID = stationID;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }
}
