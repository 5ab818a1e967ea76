/*
 * Reports the device's maker, model and Android release, and guesses whether it runs in an
 * emulator.
 */
package com.calrator.utils;

import android.content.Context;
import android.os.Build;

public class SystemUtil {

    /** 手机型号和系统版本 */
    public static String getPhoneInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** 是否运行在模拟器中 */
    public static boolean antiVM(Context context) {
        // True if any build field matches a value the stock emulator images report, such as the
        // goldfish or ranchu hardware.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }
}
