/*
 * Describes one boarding stop. It implements Serializable, so instances can go through Java
 * serialization. Its boxed Long id can be null, and the select flag is the only field with a
 * setter; the flag starts false.
 */
package com.tordevia.pzh.entity.privatebus;

import java.io.Serializable;

/**
 * 上车站点; stationId 为整数 (示例中写作 10145387037136.0 也可)。
 */
public class OpenLineStationInfo implements Serializable {
    private Long stationId;
    private String stationName;
    private boolean select;

    public Long getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
