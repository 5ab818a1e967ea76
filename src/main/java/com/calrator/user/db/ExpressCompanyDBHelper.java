/*
 * Keeps a list of express companies in the table named by MyDBHelper.TABLE_EXPRESS. Rows are
 * written one at a time or from a list, read back all at once, or cleared together. The insert,
 * delete-all and read methods never use their userId argument, so the table is shared rather than
 * kept per user. Each of these calls openDB before its statement and closeDB afterwards.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.base.db.MyDBHelper;
import com.calrator.user.entity.ExpressCompany;

import java.util.ArrayList;
import java.util.List;

/**********
 * 功能描述：快递公司表跟本地sqlite数据库交互的类
 *
 * 类说明：包含一些对快递公司表的常见操作：增删改查. 重写了基类的一些方法
 */
public class ExpressCompanyDBHelper extends BaseDBHelper<ExpressCompany> {

    public ExpressCompanyDBHelper(Context context) {
        super(context);
    }

    /**
     * 作用：向快递公司表里插入一条数据
     */
    @Override
    public long insert(long userId, ExpressCompany express) {
        // Returns the new row id from SQLiteDatabase.insert, or -1 if the row could not be
        // written. The id column is taken from the object as given.
        openDB();
        ContentValues cv = new ContentValues();
        cv.put("id", express.getId());
        cv.put("name", express.getName());
        cv.put("alias", express.getAlias());
        cv.put("telephone", express.getTelephone());
        cv.put("description", express.getDescription());
        cv.put("logUrl", express.getLogUrl());
        cv.put("wxUrl", express.getWxUrl());
        cv.put("getTime", express.getGetTime());
        cv.put("total", express.getTotal());
        long count = sqliteDatabase.insert(MyDBHelper.TABLE_EXPRESS, null, cv);
        closeDB();
        return count;
    }

    /**
     * 作用：向快递公司表里插入多条数据
     */
    @Override
    public long insert(long userId, List<ExpressCompany> list) {
        openDB();
        // count is overwritten by every insert, so the result is the row id or -1 of the last row
        // only, not a number of rows. An empty list returns 0.
        long count = 0;
        try {
            for (int i = 0; i < list.size(); i++) {
                ExpressCompany express = list.get(i);
                ContentValues cv = new ContentValues();
                cv.put("id", express.getId());
                cv.put("name", express.getName());
                cv.put("alias", express.getAlias());
                cv.put("telephone", express.getTelephone());
                cv.put("description", express.getDescription());
                cv.put("logUrl", express.getLogUrl());
                cv.put("wxUrl", express.getWxUrl());
                cv.put("getTime", express.getGetTime());
                cv.put("total", express.getTotal());
                count = sqliteDatabase.insert(MyDBHelper.TABLE_EXPRESS, null, cv);
            }
        } catch (Exception e) {
            // An exception ends the loop, but rows already inserted stay in the table and closeDB
            // below still runs.
            e.printStackTrace();
        }
        closeDB();
        return count;
    }

    @Override
    public int update(long userId, ExpressCompany object) {
        return 0;
    }

    @Override
    public int delete(int userId, long dataId) {
        return 0;
    }

    /**
     * 作用：删除数据库表中所有记录
     */
    @Override
    public int deleteAll(int userId) {
        openDB();
        // A null where clause removes every row, whatever userId is passed.
        int deleteCount = sqliteDatabase.delete(MyDBHelper.TABLE_EXPRESS, null, null);
        closeDB();
        return deleteCount;
    }

    /**
     * 作用：查询快递公司数据表所有字段
     */
    @Override
    public List<ExpressCompany> queryAll(long userId) {
        List<ExpressCompany> expressCompanyList = new ArrayList<ExpressCompany>();
        Cursor cursor = null;
        try {
            openDB();
            String[] columns = new String[]{
                    "id", "name", "alias", "telephone", "description", "logUrl", "wxUrl", "getTime", "total"};
            cursor = sqliteDatabase.query(MyDBHelper.TABLE_EXPRESS, columns, null, null, null, null, null);

            while (cursor.moveToNext()) {
                ExpressCompany express = new ExpressCompany();
                // Values are read by position, so these indexes must follow the order of the
                // columns array above. id is read as a long and the rest as strings.
                express.setId(cursor.getLong(0));
                express.setName(cursor.getString(1));
                express.setAlias(cursor.getString(2));
                express.setTelephone(cursor.getString(3));
                express.setDescription(cursor.getString(4));
                express.setLogUrl(cursor.getString(5));
                express.setWxUrl(cursor.getString(6));
                express.setGetTime(cursor.getString(7));
                express.setTotal(cursor.getString(8));
                expressCompanyList.add(express);
            }
        } catch (Exception ex) {
            // The error is printed and the companies read so far are returned.
            ex.printStackTrace();
        } finally {
            // cursor is still null if openDB or the query threw, so it is checked before closing.
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return expressCompanyList;
    }

    @Override
    public ExpressCompany query(int userId, long dataId) {
        return null;
    }

    @Override
    public int getSize(int userId) {
        return 0;
    }

}
