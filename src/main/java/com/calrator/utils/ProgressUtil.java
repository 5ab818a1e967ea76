/*
 * Shows and hides the shared loading dialog through ProgressDialogUtil, always with the text
 * 加载中....
 */
package com.calrator.utils;

import android.content.Context;

import com.calrator.user.util.ProgressDialogUtil;

public class ProgressUtil {

    public static void show(Context context) {
        ProgressDialogUtil.showDialog(context, "加载中...");
    }

    public static void dismiss() {
        ProgressDialogUtil.dismissDialog();
    }
}
