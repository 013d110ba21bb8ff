// Stand-in for Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom to apply to the map.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
