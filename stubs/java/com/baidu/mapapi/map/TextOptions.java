// Stand-in for the Baidu map SDK's TextOptions (the stand-in map draws no overlays).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Every setter ignores its argument; Baidu's TextOptions stores each one.
 */
public class TextOptions extends OverlayOptions {

    public TextOptions fontSize(int size) {
        return this;
    }

    public TextOptions fontColor(int color) {
        return this;
    }

    public TextOptions text(String text) {
        return this;
    }

    public TextOptions rotate(float rotate) {
        return this;
    }

    public TextOptions zIndex(int zIndex) {
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        return this;
    }

    public TextOptions position(LatLng position) {
        return this;
    }
}
