/*
 * Wraps the list returned by a stop search; the getter returns the stored list.
 */
package com.tordevia.pzh.entity.privatebus;

import java.util.List;

/**
 * 站点搜索结果。
 */
public class StationInfoList {
    private List<StationInfo> stationInfos;

    public List<StationInfo> getStationInfos() {
        return stationInfos;
    }
}
