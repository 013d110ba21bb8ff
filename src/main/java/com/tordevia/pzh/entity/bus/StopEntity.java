/*
 * Holds one bus stop on a line: its identity, line and direction, place in the stop sequence,
 * coordinates, and a set of display flags for a stop list. The data fields are public and also
 * have getter/setter pairs, so code can use either path and both reach the same field.
 * Serializable lets a stop be passed whole between components. The toString covers only line data
 * and leaves out id and every display field.
 */
package com.tordevia.pzh.entity.bus;

import java.io.Serializable;

/**
 * desc : 站点信息
 */

public class StopEntity implements Serializable {
    /**
     * Boxed Integer and Double fields stay null when no value is given, so unboxing them without a
     * check throws NullPointerException.
     */
    public Integer id ;
    public String no ; // 站点编号
    public String name ; // 站点名称
    public Integer cityNo ; // 城市编号
    public Integer lineNo ; // 所属线路编号
    public Integer upDown ; // 行驶方向
    public Integer serial ; // 站点序列
    public Double lat ; // 纬度
    public Double lng ; // 经度
    public Integer singleStop ; // 单站
    public Integer stopDis ;

    /**
     * Starts as an empty string rather than null, so it can be concatenated or measured without a
     * null check.
     */
    public String spaceNum = "" ;
    /**
     * Its accessors are isClick and setClick, so tools that bind through JavaBeans accessors see a
     * property named click.
     */
    public boolean isClick = false ; // 是否点击状态
    // 上一个站，该站点，下一个站是否显示车辆

    public boolean isShowTopCar = false ;

    public boolean isShowBottomCar = false ;

    public boolean isShowCenterCar = false ;

    // 当前点击此站后车的状态
    private int leaveOrStop = -1 ;

    /**
     * Both bus-number strings have no initializer and are null until set.
     */
    public String stopBusNo ;
    public String leaveBusNo ;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCityNo() {
        return cityNo;
    }

    public void setCityNo(Integer cityNo) {
        this.cityNo = cityNo;
    }

    public Integer getLineNo() {
        return lineNo;
    }

    public void setLineNo(Integer lineNo) {
        this.lineNo = lineNo;
    }

    public Integer getUpDown() {
        return upDown;
    }

    public void setUpDown(Integer upDown) {
        this.upDown = upDown;
    }

    public Integer getSerial() {
        return serial;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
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

    public Integer getSingleStop() {
        return singleStop;
    }

    public void setSingleStop(Integer singleStop) {
        this.singleStop = singleStop;
    }

    public Integer getStopDis() {
        return stopDis;
    }

    public void setStopDis(Integer stopDis) {
        this.stopDis = stopDis;
    }

    public String getSpaceNum() {
        return spaceNum;
    }

    public void setSpaceNum(String spaceNum) {
        this.spaceNum = spaceNum;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isShowTopCar() {
        return isShowTopCar;
    }

    public void setShowTopCar(boolean showTopCar) {
        isShowTopCar = showTopCar;
    }

    public boolean isShowBottomCar() {
        return isShowBottomCar;
    }

    public void setShowBottomCar(boolean showBottomCar) {
        isShowBottomCar = showBottomCar;
    }

    public boolean isShowCenterCar() {
        return isShowCenterCar;
    }

    public void setShowCenterCar(boolean showCenterCar) {
        isShowCenterCar = showCenterCar;
    }

    /**
     * Returns the int state as stored; -1 is its initial value, before any call to setLeaveOrStop.
     */
    public int isLeaveOrStop() {
        return leaveOrStop;
    }

    public void setLeaveOrStop(int leaveOrStop) {
        this.leaveOrStop = leaveOrStop;
    }

    public String getStopBusNo() {
        return stopBusNo;
    }

    public void setStopBusNo(String stopBusNo) {
        this.stopBusNo = stopBusNo;
    }

    public String getLeaveBusNo() {
        return leaveBusNo;
    }

    public void setLeaveBusNo(String leaveBusNo) {
        this.leaveBusNo = leaveBusNo;
    }

    /**
     * Prints only no, name, cityNo, lineNo, upDown, serial, lat, lng, singleStop and stopDis; id,
     * spaceNum, the click and car flags, leaveOrStop and both bus numbers never appear, and null
     * fields print as the text null.
     */
    @Override
    public String toString() {
        return "StopEntity [no=" + no + ", name=" + name + ", cityNo=" + cityNo + ", lineNo=" + lineNo
                + ", upDown=" + upDown + ", serial=" + serial + ", lat=" + lat + ", lng=" + lng + ", singleStop="
                + singleStop + ", stopDis=" + stopDis + "]";
    }
}
