// Stand-in for the Baidu search SDK's GeoCoder: a reverse geocode looks the point up in the place list
// (core/Places, places.json) and answers on the main thread with the places within 1000 m, the nearest first, whose
// address is the point's (RESULT_NOT_FOUND when there are none).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> found = Places.near(option.location, null, 1000);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (!found.isEmpty()) {
            result.pois = found;
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
