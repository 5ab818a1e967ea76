/*
 * Converts text to toneless pinyin through one shared pinyin4j format, writing each Chinese
 * character's first reading and copying other characters unchanged.
 */
package com.calrator.user.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音：getSelling("顺丰快递") 得到 "shunfengkuaidi"，非汉字原样保留（pinyin4j）。
 */
public class CharacterParser {
	/**
	 * Eager singleton; getSelling is synchronized so that calls sharing the one format object
	 * never overlap.
	 */
	private static CharacterParser characterParser = new CharacterParser();
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public synchronized String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				// 非汉字原样保留
			}
			// Only the first reading of a character with several is kept; a null array, as for
			// non-Chinese characters, falls back to the character itself.
			buffer.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return buffer.toString();
	}
}
