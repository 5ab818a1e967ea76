// Stand-in for SimplifySpan's SpecialClickableUnit: makes special texts clickable in a TextView.
package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

public class SpecialClickableUnit {

    public final TextView textView;
    public final OnClickableSpanListener listener;
    public boolean underline;
    public int pressBgColor;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    public SpecialClickableUnit showUnderline() {
        underline = true;
        return this;
    }

    public SpecialClickableUnit setPressBgColor(int color) {
        pressBgColor = color;
        return this;
    }
}
