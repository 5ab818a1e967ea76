package com.calrator.user.view;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：getSelling("顺丰快递") 得到 "shunfengkuaidi"，非汉字原样保留。
 * 用系统 ICU 的 Han-Latin 转换（API 29 起）。
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();
	private Transliterator transliterator;

	public static CharacterParser getInstance() {
		return characterParser;
	}

	public synchronized String getSelling(String chs) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			String one = chs.substring(i, i + 1);
			buffer.append(one.matches("[\\u4e00-\\u9fa5]") ? transliterator.transliterate(one).trim() : one);
		}
		return buffer.toString();
	}
}
