/*
 * Real-time state of one bus relative to one station: its terminal and vehicle ids, the station it
 * reaches and when, its position, free seats, last-bus flag, stop state, departure state and a
 * forecast text. Ids are strings, while the seat count and flags are ints.
 */
package com.tordevia.pzh.entity.bus;

public class RealTimeBusInfo {
    // 终端编号
    private String BusID;
    // 车辆编号
    private String BusName;
    //    到达站名
    private String ArriveStaName;
    //   到达时间  车辆 BusID 到达站点 StationID 的 预计时间  预计时间显示，16:30,或 3分钟，实时 （小于1分钟显实时，大于 20分钟 显示 16:30  即 20-60分之间 显示 预计到达时间 ,）
    private String ArriveTime;
    // 车辆位置信息
    private StationPositionInfo BusPostion;
    // 站点编号
    private String StationID;
    //  剩余座位
    private int SpaceNum;
    // 是否末班车 0 否 1 是
    private int ISLast;
    // 1 及将到站  0 方向
    private int LeaveOrStop;
    // 发车状态
    private String DepartureState;
    // 预报信息
    private String ForeCastInfo1;

    /**
     * The field names begin with capitals, and the setters assign them directly because the
     * parameter names differ in case.
     */
    public String getBusID() {
        return BusID;
    }

    public void setBusID(String busID) {
        BusID = busID;
    }

    public String getBusName() {
        return BusName;
    }

    public void setBusName(String busName) {
        BusName = busName;
    }

    public String getArriveStaName() {
        return ArriveStaName;
    }

    public void setArriveStaName(String arriveStaName) {
        ArriveStaName = arriveStaName;
    }

    /**
     * ArriveTime is already display text, either a clock time or a number of minutes, and nothing
     * here parses it into a duration.
     */
    public String getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(String arriveTime) {
        ArriveTime = arriveTime;
    }

    /**
     * getBusPostion keeps the spelling of the field BusPostion.
     */
    public StationPositionInfo getBusPostion() {
        return BusPostion;
    }

    public void setBusPostion(StationPositionInfo busPostion) {
        BusPostion = busPostion;
    }

    public String getStationID() {
        return StationID;
    }

    public void setStationID(String stationID) {
        StationID = stationID;
    }

    /**
     * SpaceNum, ISLast and LeaveOrStop are primitives, so unset values read as 0, which for ISLast
     * means not the last bus.
     */
    public int getSpaceNum() {
        return SpaceNum;
    }

    public void setSpaceNum(int spaceNum) {
        SpaceNum = spaceNum;
    }

    public int getISLast() {
        return ISLast;
    }

    public void setISLast(int ISLast) {
        this.ISLast = ISLast;
    }

    public int getLeaveOrStop() {
        return LeaveOrStop;
    }

    public void setLeaveOrStop(int leaveOrStop) {
        LeaveOrStop = leaveOrStop;
    }

    public String getDepartureState() {
        return DepartureState;
    }

    public void setDepartureState(String departureState) {
        DepartureState = departureState;
    }

    public String getForeCastInfo1() {
        return ForeCastInfo1;
    }

    public void setForeCastInfo1(String foreCastInfo1) {
        ForeCastInfo1 = foreCastInfo1;
    }
}
