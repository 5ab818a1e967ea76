/*
 * Sends messages, and objects rendered as JSON by fastjson, to the error log under the single tag
 * calrator.
 */
package com.calrator.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class LogUtil {
    private static final String TAG = "calrator";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /** 以json输出对象 */
    public static void json(Object object) {
        Log.e(TAG, JSON.toJSONString(object));
    }
}
