/*
 * Wraps the busRouteInfo list of OpenLineInfo entries; the list stays null until setBusRouteInfo
 * is called.
 */
package com.tordevia.pzh.entity.privatebus;

import java.util.List;

public class OpenLineInfoList {
    private List<OpenLineInfo> busRouteInfo;

    public List<OpenLineInfo> getBusRouteInfo() {
        return busRouteInfo;
    }

    public void setBusRouteInfo(List<OpenLineInfo> busRouteInfo) {
        this.busRouteInfo = busRouteInfo;
    }
}
