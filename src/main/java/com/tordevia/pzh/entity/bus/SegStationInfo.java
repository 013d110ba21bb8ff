/*
 * One station inside a segment: its id, its name, its serial number as text, its position and
 * DualSerial as an int.
 */
package com.tordevia.pzh.entity.bus;

public class SegStationInfo {
    // 站点ID
    private String StationID;
    //站点名称
    private String StationName;
    //	 站点序号
    private String StationNO;
    //	 站点坐标
    private StationPositionInfo StationPostion;
    // 站点同序号
    private int DualSerial;

    public String getStationID() {
        return StationID;
    }

    public void setStationID(String stationID) {
        StationID = stationID;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    /**
     * StationNO is a string, so convert it before sorting by number, since text order puts "10"
     * before "2".
     */
    public String getStationNO() {
        return StationNO;
    }

    public void setStationNO(String stationNO) {
        StationNO = stationNO;
    }

    /**
     * The accessors are named getStationPosition and setStationPosition while the field is
     * StationPostion, so tools that go by accessor names and tools that go by field names see
     * different names.
     */
    public StationPositionInfo getStationPosition() {
        return StationPostion;
    }

    public void setStationPosition(StationPositionInfo StationPosition) {
        this.StationPostion = StationPosition;
    }

    public int getDualSerial() {
        return DualSerial;
    }

    public void setDualSerial(int dualSerial) {
        DualSerial = dualSerial;
    }

    /**
     * The label reads StationPosition even though the field is StationPostion.
     */
    @Override
    public String toString() {
        return "SegStationInfo{" +
                "StationID='" + StationID + '\'' +
                ", StationName='" + StationName + '\'' +
                ", StationNO='" + StationNO + '\'' +
                ", StationPosition=" + StationPostion +
                ", DualSerial=" + DualSerial +
                '}';
    }
}
