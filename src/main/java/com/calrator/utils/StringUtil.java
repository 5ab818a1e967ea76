package com.calrator.utils;

public class StringUtil {

    /** null 或 "null" 显示为空串 */
    public static String jugeText(String text) {
        return text == null || "null".equals(text) ? "" : text;
    }
}
