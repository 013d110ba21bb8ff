// Stand-in for Baidu search SDK's PoiDetailInfo: a POI's category tags ("a;b").
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {
    private final String tag;

    public PoiDetailInfo(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
