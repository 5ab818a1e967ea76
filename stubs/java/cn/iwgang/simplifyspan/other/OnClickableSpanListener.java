// Stand-in for SimplifySpan's OnClickableSpanListener: told which special text was clicked.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

public interface OnClickableSpanListener {

    void onClick(TextView tv, String clickableSpanStr);
}
