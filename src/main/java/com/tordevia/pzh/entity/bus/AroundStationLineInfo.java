/*
 * Wraps the list of lines that pass a stop; the getter returns the stored list.
 */
package com.tordevia.pzh.entity.bus;

import java.util.List;

/**
 * 途经某站点的线路。
 */
public class AroundStationLineInfo {
    private List<AroundStationLineList> lineList;

    public List<AroundStationLineList> getLineList() {
        return lineList;
    }
}
