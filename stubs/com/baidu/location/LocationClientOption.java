// Stand-in for Baidu location SDK's LocationClientOption: how often fixes come (scan span); the other options don't change the stand-in's fix.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String coorType) {
    }
}
