/*
 * Wraps a list of OpenLineDateInfo under the key dateInfo; the list is null until setDateInfo is
 * called.
 */
package com.tordevia.pzh.entity.privatebus;

import java.util.List;

public class OpenLineDateInfoList {
    private List<OpenLineDateInfo> dateInfo;

    public List<OpenLineDateInfo> getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(List<OpenLineDateInfo> dateInfo) {
        this.dateInfo = dateInfo;
    }

}
