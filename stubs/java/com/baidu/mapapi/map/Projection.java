// Stand-in for the Baidu map SDK's Projection: turns a point on the MapView into a geographic
// point from the map centre and zoom (256-pixel tiles, 2^zoom tiles round the world).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point p) {
        double degPerPx = 360 / (256 * Math.pow(2, map.zoom));
        return new LatLng(map.center.latitude - (p.y - map.view.getHeight() / 2) * degPerPx,
                map.center.longitude + (p.x - map.view.getWidth() / 2) * degPerPx);
    }
}
