/*
 * Generic per-table access keyed by user id: each instance creates its own MyDBHelper, and
 * subclasses implement the CRUD methods on sqliteDatabase.
 */
package com.calrator.user.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 本地数据库表操作的基类，所有表都在MyDBHelper打开的calrator_user.db中
 */
public abstract class BaseDBHelper<T> {

    protected String TAG = getClass().getSimpleName();

    private MyDBHelper dbHelper;
    /**
     * Null until openDB runs; subclasses call openDB before using it and closeDB when they are
     * done.
     */
    protected SQLiteDatabase sqliteDatabase;

    public BaseDBHelper(Context context) {
        dbHelper = new MyDBHelper(context);
    }

    protected void openDB() {
        sqliteDatabase = dbHelper.getWritableDatabase();
    }

    protected void closeDB() {
        dbHelper.close();
    }

    public abstract long insert(long userId, T object);

    public abstract long insert(long userId, List<T> objects);

    public abstract int update(long userId, T object);

    public abstract int delete(int userId, long dataId);

    public abstract int deleteAll(int userId);

    public abstract List<T> queryAll(long userId);

    public abstract T query(int userId, long dataId);

    public abstract int getSize(int userId);
}
