/*
 * Describes one schedule. It implements Serializable, so instances can go through Java
 * serialization. Its boxed Long id can be null, the start time stays a raw string, and the select
 * flag is the only field with a setter.
 */
package com.tordevia.pzh.entity.privatebus;

import java.io.Serializable;

/**
 * 班次; scheduleId 为整数 (示例中写作 1.0 也可)。
 */
public class OpenLineSchedulesInfo implements Serializable {
    private Long scheduleId;
    private String startTime;
    private boolean select;

    public Long getScheduleId() {
        return scheduleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
