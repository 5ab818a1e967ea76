// Stand-in for the Baidu map SDK's Stroke: a polygon outline's width and colour.
package com.baidu.mapapi.map;

public class Stroke {

    public Stroke(int width, int color) {
    }
}
