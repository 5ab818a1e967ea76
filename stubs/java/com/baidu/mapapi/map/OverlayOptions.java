// Stand-in for the Baidu map SDK's OverlayOptions: what BaiduMap.addOverlay takes (not drawn here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
