/*
 * Serializable wrapper around the scheduleInfo list, holding the same OpenLineSchedulesInfo
 * element type that OpenLineDetailInfo keeps in schedulesInfoList; the list is null until set.
 */
package com.tordevia.pzh.entity.privatebus;

import java.io.Serializable;
import java.util.List;

public class OpenLineSchedulesInfoList implements Serializable {
    private List<OpenLineSchedulesInfo> scheduleInfo;

    public List<OpenLineSchedulesInfo> getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(List<OpenLineSchedulesInfo> scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

}
