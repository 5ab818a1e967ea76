/*
 * Orders query records newest first by comparing their createTime strings in reverse.
 */
package com.calrator.user.util;

import com.calrator.user.entity.QueryRecord;

import java.util.Comparator;

/**
 * 查询记录按创建时间(yyyy-MM-dd HH:mm:ss)倒序，没有时间的排在最后
 */
public class ComparatorQuery implements Comparator<QueryRecord> {

	@Override
	public int compare(QueryRecord lhs, QueryRecord rhs) {
		// Null becomes an empty string, which is lower than any non-empty time and so sorts last.
		String l = lhs.getCreateTime() == null ? "" : lhs.getCreateTime();
		String r = rhs.getCreateTime() == null ? "" : rhs.getCreateTime();
		return r.compareTo(l);
	}
}
