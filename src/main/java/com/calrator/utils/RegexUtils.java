/*
 * Pulls phone numbers out of free text with one pattern.
 */
package com.calrator.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    /** 手机号、400/800电话、带区号的固定电话 */
    private static final Pattern PHONE = Pattern.compile(
            "1[3-9]\\d{9}|[48]00-?\\d{3}-?\\d{4}|0\\d{2,3}-?\\d{7,8}");

    /** 找出文字中所有的电话号码 */
    public static List<String> MatchPhoneNum(String text) {
        List<String> list = new ArrayList<>();
        Matcher matcher = PHONE.matcher(text);
        // find resumes after each match, so hits never overlap: "call 0371-12345678 or
        // 13800000000" gives [0371-12345678, 13800000000].
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }
}
