/*
 * Serializable bus position record with public fields plus getters and setters: id, name, stop
 * serials, the current stop, an arrival flag, a direction flag, a time string and coordinates.
 * Because it is Serializable, an instance can be put into a Bundle or Intent extra.
 */
package com.tordevia.pzh.entity.bus;

import java.io.Serializable;

public class BusEntity implements Serializable {
    // bad 编码
    public String id;

    //    终点站 1:申花站
    public String name;
    //站序号(线路中的序号)
    public Integer busStopSerial;
    //当前所在站
    public String curBusStop;
    //    下一站序号(站点在线路中的序号)
    public Integer nextBusStop;
    //    0:未到站;1:已到站
    public Integer arrived;
    //    方向标识 true:上行;false:下行
    public Integer flag;
    //    经过所在站的时间，自动生成
    public String busTime;

    /**
     * lat and lng are boxed Doubles that stay null until set, so unbox them only after a null
     * check.
     */
    public Double lat;

    public Double lng;

    /**
     * The fields are public, so code may bypass these accessors; both ways read and write the same
     * value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * busStopSerial and nextBusStop are Integer, not int; auto-unboxing a null value throws
     * NullPointerException.
     */
    public Integer getBusStopSerial() {
        return busStopSerial;
    }

    public void setBusStopSerial(Integer busStopSerial) {
        this.busStopSerial = busStopSerial;
    }

    public String getCurBusStop() {
        return curBusStop;
    }

    public void setCurBusStop(String curBusStop) {
        this.curBusStop = curBusStop;
    }

    public Integer getNextBusStop() {
        return nextBusStop;
    }

    public void setNextBusStop(Integer nextBusStop) {
        this.nextBusStop = nextBusStop;
    }

    /**
     * arrived uses the 0 or 1 code and stays null when it is never filled.
     */
    public Integer getArrived() {
        return arrived;
    }

    public void setArrived(Integer arrived) {
        this.arrived = arrived;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getBusTime() {
        return busTime;
    }

    public void setBusTime(String busTime) {
        this.busTime = busTime;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints all ten fields in the order they are declared.
     */
    @Override
    public String toString() {
        return "BusEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", busStopSerial=" + busStopSerial +
                ", curBusStop='" + curBusStop + '\'' +
                ", nextBusStop=" + nextBusStop +
                ", arrived=" + arrived +
                ", flag=" + flag +
                ", busTime='" + busTime + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
