// Stand-in for Baidu search SDK's PoiSearch (a server search): the first page answers one place named by the keyword, in the
// searched city, at the configured point (stub.location.lat / stub.location.lng); later pages find nothing. Answers come on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        PoiResult result;
        if (option.pageNum == 0) {
            LatLng point = new LatLng(
                    Double.parseDouble(System.getProperty("stub.location.lat", "26.582373")),
                    Double.parseDouble(System.getProperty("stub.location.lng", "101.718507")));
            result = new PoiResult(SearchResult.ERRORNO.NO_ERROR,
                    Collections.singletonList(new PoiInfo(option.keyword, option.city, point, null)));
        } else {
            result = new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        mHandler.post(() -> {
            if (mListener != null) mListener.onGetPoiResult(result);
        });
        return true;
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
