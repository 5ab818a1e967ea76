/*
 * Sorts LogisticsData by their sortLetters string, treating null as "#".
 */
package com.calrator.user.view;

import com.calrator.user.entity.LogisticsData;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后。
 */
public class PinyinComparator implements Comparator<LogisticsData> {

	@Override
	public int compare(LogisticsData o1, LogisticsData o2) {
		String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		// Testing equality first makes two "#" entries compare as 0; otherwise "#" goes last and
		// the rest compare lexically, so "A" precedes "B".
		if (s1.equals(s2)) {
			return 0;
		} else if ("#".equals(s1)) {
			return 1;
		} else if ("#".equals(s2)) {
			return -1;
		}
		return s1.compareTo(s2);
	}
}
