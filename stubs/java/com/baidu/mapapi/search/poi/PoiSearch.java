// Stand-in for the Baidu search SDK's PoiSearch: a nearby search looks places up in the place list
// (core/Places, places.json) by keyword and distance and answers one page of them, nearest first, on the main
// thread (RESULT_NOT_FOUND when the page is empty).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = Places.near(option.location, option.keyword, option.radius);
        int from = option.pageNum * option.pageCapacity;
        final PoiResult result = new PoiResult();
        if (from < found.size()) {
            result.pois = found.subList(from, Math.min(found.size(), from + option.pageCapacity));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
