/*
 * Top-level answer for the route-name lookup: a timestamp, the list of routes and a flag, all held
 * as strings except the list.
 */
package com.tordevia.pzh.entity.bus;

import java.util.List;

public class AllRouteNameInfo {
    //获取站点信息的时间戳
    private String TimeStamp;
    // 线路信息

    private List<RouteNameInfo> RouteList;
    // 是否有挂靠信息  0, 没有  1，有

    private String IsNewData;

    public String getTimeStamp() {
        return TimeStamp;
    }

    /**
     * The field names start with capitals and the parameters are camel-case, so the setters can
     * assign without this.
     */
    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public List<RouteNameInfo> getRouteList() {
        return RouteList;
    }

    public void setRouteList(List<RouteNameInfo> routeList) {
        RouteList = routeList;
    }

    public String getIsNewData() {
        return IsNewData;
    }

    public void setIsNewData(String isNewData) {
        IsNewData = isNewData;
    }

    /**
     * Prints RouteList through each RouteNameInfo's own toString.
     */
    @Override
    public String toString() {
        return "AllRouteNameInfo{" +
                "TimeStamp='" + TimeStamp + '\'' +
                ", RouteList=" + RouteList +
                ", IsNewData='" + IsNewData + '\'' +
                '}';
    }
}
