/*
 * Manages courier company entries in logistics_table through one shared instance. queryAll and
 * deleteAll cover every row in the table. insertCommon, insertOneCommon, queryCommon and
 * deleteCommon work on the rows for one courier_id and logistics_type pair. The insert and update
 * methods are synchronized on the shared instance so their writes do not interleave. Each method
 * opens the database from BaseDBHelper and closes it before returning.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.LogisticsData;

import java.util.ArrayList;
import java.util.List;

public class MyLogiticsDBHelper extends BaseDBHelper<LogisticsData> {
    /**
     * Created on the first request and then handed to every caller.
     */
    public static MyLogiticsDBHelper instance = null;


    private MyLogiticsDBHelper(Context context) {
        super(context);
    }

    /**
     * Later calls return the instance built with the first context, and the context passed
     * afterwards is ignored.
     */
    public static MyLogiticsDBHelper getMyLogiticsDBHelper(Context context) {

        if (instance == null) {
            instance = new MyLogiticsDBHelper(context);
        }

        return instance;
    }

    @Override
    public long insert(long courierId, LogisticsData object) {
        return 0;
    }

    @Override
    public synchronized long insert(long courierId, List<LogisticsData> dataList) {
        long reuslt = 0;
        // The same ContentValues is refilled for each item. All seven keys are put on every pass,
        // so nothing from the previous item carries over.
        ContentValues values = new ContentValues();

        openDB();
        try {
            for (LogisticsData data : dataList) {
                values.put("courier_id", Long.valueOf(courierId));
                values.put("id", Integer.valueOf(data.getId()));
                values.put("logistics_logo_url", data.getLogoPng());
                values.put("logistics_name", data.getExpressName());
                values.put("logistics_letters", data.getSortLetters());
                values.put("logistics_type", data.getType());
                values.put("logistics_phone", data.getStrPhone());
                // Keeps only the latest row id: two items give the second row's id, an empty list
                // gives 0, and a failed insert gives -1.
                reuslt = sqliteDatabase.insert("logistics_table", null, values);
            }

        } catch (Exception e) {
            // An exception stops the loop. Rows already inserted stay, and the last row id
            // obtained is returned.
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return reuslt;
    }


    public synchronized long insertCommon(int courierId, List<LogisticsData> dataList,int type) {
        long reuslt = 0;
        ContentValues values = new ContentValues();
        openDB();
        try {
            for (LogisticsData data : dataList) {
                // Every item is tagged type 2 before it is written, and the caller's objects are
                // changed too. logistics_type is therefore 2 for all rows this method adds.
                data.setType(2);
                values.put("courier_id", Integer.valueOf(courierId));
                values.put("id", Integer.valueOf(data.getId()));
                values.put("logistics_logo_url", data.getLogoPng());
                values.put("logistics_name", data.getExpressName());
                values.put("logistics_letters", data.getSortLetters());
                values.put("logistics_type", data.getType());
                values.put("logistics_phone", data.getStrPhone());
                reuslt = sqliteDatabase.insert("logistics_table", null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return reuslt;
    }


    public synchronized long insertOneCommon(int courierId, LogisticsData dataList,int type) {
        long reuslt = 0;
        ContentValues values = new ContentValues();
        openDB();
        try {

                values.put("courier_id", Integer.valueOf(courierId));
                values.put("id", Integer.valueOf(dataList.getId()));
                values.put("logistics_logo_url", dataList.getLogoPng());
                values.put("logistics_name", dataList.getExpressName());
                values.put("logistics_letters", dataList.getSortLetters());
                // Unlike insertCommon, the type stored is whatever the object already carries.
                values.put("logistics_type", dataList.getType());
                values.put("logistics_phone", dataList.getStrPhone());
                reuslt = sqliteDatabase.insert("logistics_table", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return reuslt;
    }


    @Override
    public synchronized int update(long courierId, LogisticsData object) {
        ContentValues values = new ContentValues();

        values.put("courier_id", Long.valueOf(courierId));
        // id is written as well, with the same value it is matched on, so the row keeps its id.
        values.put("id", object.getId());
        values.put("logistics_logo_url", object.getLogoPng());
        values.put("logistics_name", object.getExpressName());
        values.put("logistics_letters", object.getSortLetters());
        values.put("logistics_type", object.getType());
        values.put("logistics_phone", object.getStrPhone());

        openDB();
        // Only rows whose id matches the item's id are written. The result is the number of rows
        // changed.
        int result = sqliteDatabase.update("logistics_table", values, "id = ?", new String[]{object.getId() + ""});
        closeDB();

        return result;
    }

    public synchronized int updateLogistics(int courierId, LogisticsData object, int logisticsId) {
        ContentValues values = new ContentValues();

        values.put("courier_id", Integer.valueOf(courierId));
        values.put("id", object.getId());
        values.put("logistics_logo_url", object.getLogoPng());
        values.put("logistics_name", object.getExpressName());
        values.put("logistics_letters", object.getSortLetters());
        values.put("logistics_type", object.getType());
        values.put("logistics_phone", object.getStrPhone());

        openDB();
        // Rows are matched by logisticsId but receive the object's id, so this can renumber a row.
        // A logisticsId of 5 with an object id of 7 leaves that row with id 7.
        int result = sqliteDatabase.update("logistics_table", values, "id = ?", new String[]{logisticsId + ""});
        closeDB();

        return result;
    }


    @Override
    public int delete(int courierId, long dataId) {
        int result = 0;
        openDB();

        try {
            // Matches on id alone, so rows with that id are removed whatever their courier_id.
            // Returns the count, or 0 if the delete throws.
            result = sqliteDatabase.delete("logistics_table", "id =?", new String[]{dataId + ""});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }

        return result;
    }

    @Override
    public int deleteAll(int courierId) {
        int result = 0;
        openDB();

        try {
            // With no where clause every row is removed, across all couriers and types. The result
            // is the number removed.
            result = sqliteDatabase.delete("logistics_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }

        return result;
    }

    @Override
    public List<LogisticsData> queryAll(long courierId) {
        Cursor cursor = null;
        List<LogisticsData> logisList = null;
        // Columns are read back by name through getColumnIndex below, so their order in this array
        // does not matter.
        String[] columns = new String[]{"courier_id", "id", "logistics_logo_url", "logistics_name", "logistics_letters", "logistics_phone"};

        openDB();
        try {

            // The list is created before querying, so the method returns an empty list, not null,
            // when nothing matches or the query throws. Rows read before a failure are kept.
            logisList = new ArrayList<>();
            // There is no selection, so rows of every courier and type are returned, including
            // those stored by insertCommon.
            cursor = sqliteDatabase.query("logistics_table", columns, null, null, null, null, null);
            if (cursor == null)
                return logisList;

            while (cursor.moveToNext()) {
                LogisticsData logis = new LogisticsData();
                logis.setId(cursor.getInt(cursor.getColumnIndex("id")));
                logis.setLogoPng(cursor.getString(cursor.getColumnIndex("logistics_logo_url")));
                logis.setExpressName(cursor.getString(cursor.getColumnIndex("logistics_name")));
                logis.setSortLetters(cursor.getString(cursor.getColumnIndex("logistics_letters")));
                logis.setStrPhone(cursor.getString(cursor.getColumnIndex("logistics_phone")));
                logisList.add(logis);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDB();
        }

        return logisList;
    }

    public List<LogisticsData> queryCommon(int courierId,int type) {
        Cursor cursor = null;
        List<LogisticsData> logisList = null;
        String[] columns = new String[]{"courier_id", "id", "logistics_logo_url", "logistics_name", "logistics_letters","logistics_type", "logistics_phone"};

        openDB();
        try {

            logisList = new ArrayList<>();
            // Filters on both courier_id and logistics_type. Only one courier's entries of one
            // type are returned, and other types are left out.
            cursor = sqliteDatabase.query("logistics_table", columns, "courier_id =? and logistics_type = ?", new String[]{courierId + "",type+""}, null, null, null);
            if (cursor == null)
                return logisList;

            while (cursor.moveToNext()) {
                LogisticsData logis = new LogisticsData();
                logis.setId(cursor.getInt(cursor.getColumnIndex("id")));
                logis.setLogoPng(cursor.getString(cursor.getColumnIndex("logistics_logo_url")));
                logis.setExpressName(cursor.getString(cursor.getColumnIndex("logistics_name")));
                logis.setSortLetters(cursor.getString(cursor.getColumnIndex("logistics_letters")));
                logis.setStrPhone(cursor.getString(cursor.getColumnIndex("logistics_phone")));
                logisList.add(logis);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDB();
        }

        return logisList;
    }

    @Override
    public LogisticsData query(int courierId, long dataId) {
        return null;
    }

    @Override
    public int getSize(int courierId) {
        return 0;
    }

    public int deleteCommon(int courierId,int type) {
        int result = 0;
        openDB();

        try {
            // Removes only the given courier's rows of the given type and leaves other types and
            // couriers. The count is returned, or 0 if the delete throws.
            result = sqliteDatabase.delete("logistics_table", "courier_id =? and logistics_type = ?", new String[]{courierId + "",type+""});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }

        return result;
    }
}
