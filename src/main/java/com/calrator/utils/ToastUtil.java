/*
 * Keeps one static Context for code that has none at hand.
 */
package com.calrator.utils;

import android.content.Context;

public class ToastUtil {
    /** 应用的Context，MyApplication 启动时设置 */
    public static Context mContext;
}
