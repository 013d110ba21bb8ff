// Stand-in for Baidu search SDK's PoiDetailSearchResult: the stand-in search never produces one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
