/*
 * Keeps a search history in history_search_table. insert records a text with its flag and a
 * timestamp, and refreshes the timestamp instead of adding a duplicate row. queryHeadMost reads
 * back the newest texts for one flag, and deleteAll clears the rows flagged "0". Every method
 * opens the database from BaseDBHelper before its work and closes it afterwards, so no connection
 * is held between calls.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calrator.user.base.db.BaseDBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistorySearchDBHelper extends BaseDBHelper<Object> {

    public HistorySearchDBHelper(Context context) {
        super(context);
    }

    @Override
    public long insert(long courierId, Object object) {
        return 0;
    }

    @Override
    public long insert(long courierId, List<Object> objectList) {
        return 0;
    }

    @Override
    public int update(long courierId, Object object) {
        return 0;
    }

    @Override
    public int delete(int courierId, long dataId) {
        return 0;
    }

    @Override
    public int deleteAll(int courierId) {
        // Only rows whose search_flag is "0" are removed, and rows with other flags stay. The
        // result is 0 whatever number of rows went.
        openDB();
        sqliteDatabase.delete("history_search_table", "search_flag =? ", new String[]{"0"});
        closeDB();
        return 0;
    }

    @Override
    public List<Object> queryAll(long courierId) {
        return null;
    }

    @Override
    public Object query(int courierId, long dataId) {
        return null;
    }

    @Override
    public int getSize(int courierId) {
        return 0;
    }

    public void insert(String searchText,String searchFlag) {
        openDB();

        Date now=new Date();
        // The fields are fixed-width and most significant first, so create_time strings sort as
        // plain text in time order. The ORDER BY create_time DESC in queryHeadMost relies on that.
        SimpleDateFormat sDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Cursor cursor=sqliteDatabase.rawQuery("SELECT * FROM history_search_table WHERE search_text=?", new String[]{searchText});

        // A text already stored only gets its time refreshed. Saving "abc" twice leaves one row at
        // the later time, and that row keeps its first search_flag even when a different flag is
        // passed.
        if(cursor!=null&&cursor.getCount()>0){
            sqliteDatabase.execSQL("UPDATE history_search_table SET create_time=? WHERE search_text=?", new Object[]{sDateFormat.format(now),searchText});
        }else{
            ContentValues values=new ContentValues();
            values.put("search_text", searchText);
            values.put("search_flag", searchFlag);
            values.put("create_time", sDateFormat.format(now));
            sqliteDatabase.insert("history_search_table", null, values);
        }

        if(cursor!=null){
            cursor.close();
        }
        closeDB();
    }

    public List<String> queryHeadMost(String count,String flag){

        openDB();

        List<String> list=new ArrayList<String>();
        // Returns at most count matching texts, newest first. The list is empty, never null, when nothing
        // matches.
        Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM history_search_table WHERE search_flag=? ORDER BY create_time DESC LIMIT ?", new String[]{flag, count});

        if(cursor!=null){
            while(cursor.moveToNext()){
                list.add(cursor.getString(cursor.getColumnIndex("search_text")));
            }
            cursor.close();
        }
        closeDB();

        return list;
    }
}
