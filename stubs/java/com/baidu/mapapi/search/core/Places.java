// Not an SDK class: the place list the search stand-ins (PoiSearch, GeoCoder) look places up in, where the Baidu
// search service would answer: places.json beside it, a handful of places (name, address, province, city, district,
// bd09ll coordinates) in the cities the server stand-in serves.
package com.baidu.mapapi.search.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

public class Places {

    /**
     * The places within radius metres of the point whose name or full address (province, city, district, address)
     * holds the keyword (every place for a null one), nearest first.
     */
    public static List<PoiInfo> near(final LatLng point, String keyword, int radius) {
        List<PoiInfo> found = new ArrayList<>();
        Scanner in = new Scanner(Places.class.getResourceAsStream("places.json"), "UTF-8");
        for (JSONObject p : JSON.parseArray(in.useDelimiter("\\A").next(), JSONObject.class)) {
            PoiInfo poi = new PoiInfo();
            poi.name = p.getString("name");
            poi.address = p.getString("address");
            poi.location = new LatLng(p.getDoubleValue("lat"), p.getDoubleValue("lng"));
            String whole = p.getString("province") + p.getString("city") + p.getString("district") + poi.address + poi.name;
            if ((keyword == null || whole.contains(keyword)) && DistanceUtil.getDistance(point, poi.location) <= radius) {
                found.add(poi);
            }
        }
        in.close();
        Collections.sort(found, new Comparator<PoiInfo>() {
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
            }
        });
        return found;
    }
}
