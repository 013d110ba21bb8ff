/*
 * Holds one coordinate pair for reading only; both doubles stay 0.0 unless something fills them
 * in.
 */
package com.tordevia.pzh.entity.bus;

/**
 * 站点或车辆的坐标。
 */
public class StationPositionInfo {
    private double Latitude;
    private double Longitude;

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }
}
