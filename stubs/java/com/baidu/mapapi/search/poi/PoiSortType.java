// Stand-in for the Baidu search SDK's PoiSortType.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive
}
