// Stand-in for Baidu search SDK's PoiInfo: a found place's name, address, position and details.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps four fields; the SDK's PoiInfo also carries uid, city and more.
 */
public class PoiInfo {
    private final String name;
    private final String address;
    private final LatLng location;
    private final PoiDetailInfo poiDetailInfo;

    public PoiInfo(String name, String address, LatLng location, PoiDetailInfo poiDetailInfo) {
        this.name = name;
        this.address = address;
        this.location = location;
        this.poiDetailInfo = poiDetailInfo;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }
}
