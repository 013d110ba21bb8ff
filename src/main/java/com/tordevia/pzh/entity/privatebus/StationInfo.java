/*
 * Holds one station with its outside id, name, coordinates and distance; Serializable so it can be
 * passed whole. Coordinates stay strings as received, so callers parse them before any math.
 */
package com.tordevia.pzh.entity.privatebus;

import java.io.Serializable;

public class StationInfo implements Serializable {

    /**
     * outStationId : 1539330162602676224
     * name : myStation
     * lon : 111.0197561643
     * lat : 22.6175140608
     * distance : 1254
     */

    private String outStationId;
    private String name;
    private String lon;
    private String lat;
    /**
     * Boxed Long, null when absent; the sample shows 1254.
     */
    private Long distance;
    /**
     * outStationNo is not in the sample and is left out of toString.
     */
    private String outStationNo;



    public String getOutStationId() {
        return outStationId;
    }

    public void setOutStationId(String outStationId) {
        this.outStationId = outStationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public Long getDistance() {
        return distance;
    }

    public void setDistance(Long distance) {
        this.distance = distance;
    }

    public String getOutStationNo() {
        return outStationNo;
    }

    public void setOutStationNo(String outStationNo) {
        this.outStationNo = outStationNo;
    }


    /**
     * Prints outStationId, name, lon, lat and distance, quoting the string fields; null values
     * print as null.
     */
    @Override
    public String toString() {
        return "StationInfo{" +
                "outStationId='" + outStationId + '\'' +
                ", name='" + name + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", distance=" + distance +
                '}';
    }
}
