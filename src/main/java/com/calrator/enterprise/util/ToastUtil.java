/*
 * Static helper that shows a text toast with the short duration.
 */
package com.calrator.enterprise.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
