package com.calrator.user.util;

import android.content.Context;

/**
 * 把 assets 中的 calrator_user.db 复制到数据库目录；与 DatabaseUtil 相同
 */
public class DatabaseCopyer extends DatabaseUtil {

	public DatabaseCopyer(Context context) {
		super(context);
	}
}
