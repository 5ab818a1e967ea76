/*
 * Stores, changes, deletes and reads query records in query_record_table, with each row tagged by
 * the owning user's id. Every synchronized method brackets its work between openDB and closeDB, so
 * a call never leaves the database open for the next one. Writes copy the same twelve record
 * fields into columns. Reads select those columns in a fixed order and rebuild records from the
 * cursor by position, newest create_time first. All callers share the single instance returned by
 * getInstance, so synchronized methods on it run one at a time.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.QueryRecord;

import java.util.ArrayList;
import java.util.List;

public class MyQueryRecordDBHelper extends BaseDBHelper<QueryRecord> {
	/**
	 * Lazily created shared instance; only getInstance assigns it.
	 */
	private static MyQueryRecordDBHelper instance = null;

	private MyQueryRecordDBHelper(Context context) {
		super(context);
	}

	/**
	 * Double-checked creation: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both passed the outer check from building two helpers.
	 * The context from the first call is the one kept; contexts passed later are ignored.
	 */
	public static MyQueryRecordDBHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (MyQueryRecordDBHelper.class) {
				if (instance == null)
					instance = new MyQueryRecordDBHelper(context);
			}
		}
		return instance;
	}

	@Override
	public synchronized long insert(long userId, QueryRecord queryRecord) {

		ContentValues values = new ContentValues();
		openDB();
		// user_id is stored alongside the record so the delete and query methods can restrict
		// themselves to one user's rows.
		values.put("user_id", userId);
		values.put("id",queryRecord.getId());
		values.put("order_No",queryRecord.getOrderNo());
		values.put("complete",queryRecord.getComplete());
		values.put("note",queryRecord.getNote());
		values.put("create_time",queryRecord.getCreateTime());
		values.put("c_status",queryRecord.getcStatus());
		values.put("s_count",queryRecord.getsCount());
		values.put("phone",queryRecord.getPhone());
		values.put("source",queryRecord.getSource());
		values.put("c_name",queryRecord.getcName());
		values.put("c_nabbr",queryRecord.getStrCNabbr());
		values.put("logo_url",queryRecord.getAppLogoUrl());
		long num = 0;
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert failed.
		num = sqliteDatabase.insert("query_record_table", null, values);
		closeDB();

		return num;
	}
	@Override
	public synchronized long insert(long userId, List<QueryRecord> queryRecords) {
		// One ContentValues is reused for every record; this works because each pass puts all
		// thirteen keys again, overwriting the previous record's values.
		ContentValues values = new ContentValues();
		openDB();
		long num = 0;
		for(int i=0;i<queryRecords.size();i++)
		{
			values.put("user_id", userId);
			values.put("id",queryRecords.get(i).getId());
			values.put("order_No",queryRecords.get(i).getOrderNo());
			values.put("complete",queryRecords.get(i).getComplete());
			values.put("note",queryRecords.get(i).getNote());
			values.put("create_time", queryRecords.get(i).getCreateTime());
			values.put("c_status",queryRecords.get(i).getcStatus());
			values.put("s_count",queryRecords.get(i).getsCount());
			values.put("phone",queryRecords.get(i).getPhone());
			values.put("source",queryRecords.get(i).getSource());
			values.put("c_name",queryRecords.get(i).getcName());
			values.put("c_nabbr",queryRecords.get(i).getStrCNabbr());
			values.put("logo_url",queryRecords.get(i).getAppLogoUrl());

			// num keeps only the latest result: for three records it returns the third row's ID
			// (or -1 if that insert failed), and for an empty list it returns 0.
			num = sqliteDatabase.insert("query_record_table", null, values);
		}
		closeDB();
		return  num;
	}


	/**
	 * Matches on the id column alone, not on user. user_id is not in the values, so the row keeps
	 * its owner. queryId is turned into text by concatenation, e.g. 42 becomes "42". Returns the
	 * number of rows changed, 0 if none matched.
	 */
	@Override
	public synchronized int update(long queryId, QueryRecord queryRecord) {
		ContentValues values = new ContentValues();
		values.put("id",queryRecord.getId());
		values.put("order_No",queryRecord.getOrderNo());
		values.put("complete",queryRecord.getComplete());
		values.put("note",queryRecord.getNote());
		values.put("create_time",queryRecord.getCreateTime());
		values.put("c_status",queryRecord.getcStatus());
		values.put("s_count",queryRecord.getsCount());
		values.put("phone",queryRecord.getPhone());
		values.put("source",queryRecord.getSource());
		values.put("c_name",queryRecord.getcName());
		values.put("c_nabbr",queryRecord.getStrCNabbr());
		values.put("logo_url",queryRecord.getAppLogoUrl());
		openDB();
		int num = sqliteDatabase.update("query_record_table", values, "id =?" , new String[]{""+queryId});
		closeDB();
		return num;
	}

	/**
	 * Like update, but every row whose order_No equals thisOrderNo is rewritten, whatever user
	 * owns it, and its id is replaced by the record's id.
	 */
	public synchronized int updateRecordDetail(String thisOrderNo,QueryRecord queryRecord){
		ContentValues values = new ContentValues();
		values.put("id",queryRecord.getId());
		values.put("order_No",queryRecord.getOrderNo());
		values.put("complete",queryRecord.getComplete());
		values.put("note",queryRecord.getNote());
		values.put("create_time",queryRecord.getCreateTime());
		values.put("c_status",queryRecord.getcStatus());
		values.put("s_count",queryRecord.getsCount());
		values.put("phone",queryRecord.getPhone());
		values.put("source",queryRecord.getSource());
		values.put("c_name",queryRecord.getcName());
		values.put("c_nabbr",queryRecord.getStrCNabbr());
		values.put("logo_url",queryRecord.getAppLogoUrl());
		openDB();
		int num  = sqliteDatabase.update("query_record_table",values,"order_No =?",new String[]{thisOrderNo});
		closeDB();
		return num;
	}
	@Override
	public synchronized int delete(int userId, long queryRecordId) {

		openDB();
		int num=0;
		// Removes a row only when both the owner and the id match; returns the number of rows
		// deleted.
		num=sqliteDatabase.delete("query_record_table", "user_id =? and id =?", new String[]{"" + userId,"" + queryRecordId});
		closeDB();
		return num;
	}

	public synchronized int deleteRecord(int userId,String thisOrderNo){
		openDB();
		int num=0;
		num=sqliteDatabase.delete("query_record_table", "user_id =? and order_No =?", new String[]{"" + userId,thisOrderNo});
		closeDB();
		return num;
	}

	@Override
	public synchronized int deleteAll(int userId) {
		openDB();
		int num=0;

		// Deletes every row of this user and leaves other users' rows in place.
		num=sqliteDatabase.delete("query_record_table", "user_id =?", new String[]{"" + userId});

		closeDB();

		return num;
	}

	/**
	 * num becomes the LIMIT text, so num = 5 yields at most the five newest rows. If an exception
	 * occurs, it is printed and the records read before it are returned.
	 */
	public synchronized List<QueryRecord> queryRecently(int userId,int num) {
		Cursor c = null;
		List<QueryRecord> queryRecords = new ArrayList<QueryRecord>();
		try {
			openDB();
			// This order fixes the cursor indexes below: 0 is id, 5 is c_status, 6 is s_count, 11
			// is logo_url.
			String[] columns = new String[]{"id", "order_No", "complete", "note", "create_time",
					"c_status", "s_count", "phone", "source", "c_name", "c_nabbr",
					"logo_url"};
			c = sqliteDatabase.query("query_record_table", columns, "user_id =?",
					new String[]{""+userId}, null, null, "create_time desc",""+num);
			if(c !=null){
				while (c.moveToNext())
				{
					QueryRecord queryRecord = new QueryRecord();
					// id, c_status and s_count are read as ints; the other nine columns are read
					// as strings.
					queryRecord.setId(c.getInt(0));
					queryRecord.setOrderNo(c.getString(1));
					queryRecord.setComplete(c.getString(2));
					queryRecord.setNote(c.getString(3));
					queryRecord.setCreateTime(c.getString(4));
					queryRecord.setcStatus(c.getInt(5));
					queryRecord.setsCount(c.getInt(6));
					queryRecord.setPhone(c.getString(7));
					queryRecord.setSource(c.getString(8));
					queryRecord.setcName(c.getString(9));
					queryRecord.setStrCNabbr(c.getString(10));
					queryRecord.setAppLogoUrl(c.getString(11));
					queryRecords.add(queryRecord);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on success and on failure, so the cursor and the database are closed either
			// way.
			if (c!=null)
				c.close();
			closeDB();
		}
		return queryRecords;
	}
	@Override
	public synchronized List<QueryRecord> queryAll(long userId){
		Cursor c = null;
		List<QueryRecord> queryRecords = new ArrayList<QueryRecord>();
		openDB();
		String[] columns = new String[]{"id", "order_No", "complete", "note", "create_time",
				"c_status", "s_count", "phone", "source", "c_name", "c_nabbr",
				"logo_url"};
		try
		{
			c = sqliteDatabase.query("query_record_table", columns,  "user_id =?",
					new String[]{""+userId}, null, null, "create_time desc");
			if(c !=null){
				while (c.moveToNext())
				{
					QueryRecord queryRecord = new QueryRecord();
					queryRecord.setId(c.getInt(0));
					queryRecord.setOrderNo(c.getString(1));
					queryRecord.setComplete(c.getString(2));
					queryRecord.setNote(c.getString(3));
					queryRecord.setCreateTime(c.getString(4));
					queryRecord.setcStatus(c.getInt(5));
					queryRecord.setsCount(c.getInt(6));
					queryRecord.setPhone(c.getString(7));
					queryRecord.setSource(c.getString(8));
					queryRecord.setcName(c.getString(9));
					queryRecord.setStrCNabbr(c.getString(10));
					queryRecord.setAppLogoUrl(c.getString(11));
					queryRecords.add(queryRecord);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (c!=null)
				c.close();
			closeDB();
		}
		return queryRecords;
	}

	@Override
	public QueryRecord query(int userId, long queryRecordId) {
		return null;
	}

	@Override
	public int getSize(int userId) {
		return 0;
	}

	/**
	 * Counts rows with this order number in every user's records and returns true when there is at
	 * least one.
	 */
	public boolean checkExists(String orderNo){
		// Stays -1 when the count row cannot be read, which leads to false.
		int count = -1;
		Cursor cursor=null;
		try{
			openDB();
			cursor=sqliteDatabase.rawQuery("SELECT COUNT(*) FROM query_record_table WHERE order_No=?",new String[]{orderNo});
			if (cursor != null){
				while (cursor.moveToNext()){
					count=cursor.getInt(0);
				}
				cursor.close();
			}
			if (count >0){
				return true;
			}else{
				return  false;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally {
			// Runs even after the returns inside the try, so the database is closed on every path.
			closeDB();
		}
		return false;
	}
}
