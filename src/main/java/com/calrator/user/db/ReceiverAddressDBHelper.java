/*
 * Keeps users' receiver addresses in table_address, always writing address_type 1 and filtering
 * every read, update and delete on that type and on user_id. Inserts first ask checkExist whether
 * the user already has a row with that address id and skip it if so. checkExist runs on the
 * connection the insert has already opened. Each insert or update stamps user_create_time with the
 * current local time, and queryAll orders by that column, newest first. Other methods open the
 * database at their start and close it at their end.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.ReciverAddress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReceiverAddressDBHelper extends BaseDBHelper<ReciverAddress> {

	public ReceiverAddressDBHelper(Context context) {
		super(context);
	}

	@Override
	public synchronized long insert(long userId, ReciverAddress object) {
		openDB();
		long num = 0;
		
		// checkExist uses sqliteDatabase without opening it, so it must be called after openDB. An
		// address the user already has is skipped and 0 is returned.
		if(!checkExist(userId, object.getId())){
			ContentValues values = new ContentValues();
			values.put("address_id", object.getId());
			values.put("city_id", object.getCityId());
			values.put("user_id", userId);
			values.put("city_name", object.getCityName());
			values.put("district_id", object.getDistrictId());
			values.put("district_name", object.getDistrictName());
			values.put("province_id", object.getProvinceId());
			values.put("province_name", object.getProvinceName());
			values.put("user_name", object.getReciverName());
			values.put("user_phone", object.getReciverTelephone());
			values.put("detail_address", object.getAddress());
			// Every row written here has type 1, and every query in this class requires it.
			values.put("address_type", 1);
			Date date = new Date();
			// Zero-padded, largest-unit-first fields with a 24-hour hour make the text sort in
			// time order, so "user_create_time desc" puts the newest first. The trailing space
			// appears in every stamp and does not change that order.
			values.put("user_create_time",new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss ").format(date));
			// Row ID on success, -1 on failure; num stays 0 when the address was skipped.
			num = sqliteDatabase.insert("table_address", null, values);
		}
		closeDB();

		return num;
	}

	@Override
	public long insert(long userId, List<ReciverAddress> objects) {
		openDB();
		int num = 0;
		Iterator<ReciverAddress> iterator = objects.iterator();
		while(iterator.hasNext()){
			ReciverAddress object = iterator.next();
			if(!checkExist(userId, object.getId())){
				ContentValues values = new ContentValues();
				values.put("address_id", object.getId());
				values.put("city_id", object.getCityId());
				values.put("user_id", userId);
				values.put("city_name", object.getCityName());
				values.put("district_id", object.getDistrictId());
				values.put("district_name", object.getDistrictName());
				values.put("province_id", object.getProvinceId());
				values.put("province_name", object.getProvinceName());
				values.put("user_name", object.getReciverName());
				values.put("user_phone", object.getReciverTelephone());
				values.put("detail_address", object.getAddress());
				values.put("address_type", 1);
				Date date = new Date();
				values.put("user_create_time",new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss ").format(date));
				// SQLiteDatabase.insert signals failure with -1, so only successful inserts are
				// counted.
				if(sqliteDatabase.insert("table_address", null, values) != -1){
					num++;
				}
			}
		}
		closeDB();
		return num;
	}

	@Override
	public int update(long userId, ReciverAddress object) {
		// Returns the number of rows changed. If no row matches, nothing is inserted and 0 is
		// returned.
		openDB();
		int num = 0;
		try
		{
			ContentValues values = new ContentValues();
			values.put("address_id", object.getId());
			values.put("city_id", object.getCityId());
			values.put("user_id", userId);
			values.put("city_name", object.getCityName());
			values.put("district_id", object.getDistrictId());
			values.put("district_name", object.getDistrictName());
			values.put("province_id", object.getProvinceId());
			values.put("province_name", object.getProvinceName());
			values.put("user_name", object.getReciverName());
			values.put("user_phone", object.getReciverTelephone());
			values.put("detail_address", object.getAddress());
			values.put("address_type", 1);
			Date date = new Date();
			values.put("user_create_time",new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss ").format(date));
			// Saving an address also refreshes user_create_time, which moves it to the top of
			// queryAll. The match is on user, address id and type 1.
			num = sqliteDatabase.update("table_address", values, "user_id=? and address_id=? and address_type=?", 
					new String[]{String.valueOf(userId),String.valueOf(object.getId()),"1"});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDB();
		}
		
		return num;
	}

	@Override
	public int delete(int userId, long objectId) {
		openDB();
		int num = 0;
		// Deletes only the user's type 1 row with that address id; returns 0 if none matched.
		num = sqliteDatabase.delete("table_address", "user_id=? and address_id=? and address_type=?", 
				new String[]{String.valueOf(userId), String.valueOf(objectId), "1"});
		closeDB();
		return num;
	}

	@Override
	public int deleteAll(int userId) {
		openDB();
		int num = 0;
		// Removes all type 1 addresses of this user; rows of other users or other types remain.
		num = sqliteDatabase.delete("table_address", "user_id=? and address_type=?",
				new String[]{String.valueOf(userId), "1"});
		closeDB();
		return num;
	}

	@Override
	public List<ReciverAddress> queryAll(long userId) {
		Cursor cursor = null;
		List<ReciverAddress> list = new ArrayList<ReciverAddress>();
		try
		{
			openDB();
			// Values are read back by name through getColumnIndex, so this order does not matter.
			// user_id, address_type, address_tag and user_create_time are selected but not copied
			// into the returned objects.
			String[] columns = new String[]{
					"address_id" ,
					"user_id",
					"city_id", 
					"city_name" ,
					"district_id",
					"district_name",
					"province_id",
					"province_name",
					"detail_address",
					"user_name",
					"user_phone",
					"address_type",
					"address_tag",
					"user_create_time"
			};
			
			cursor = sqliteDatabase.query("table_address", columns,
					"user_id=? and address_type=?",
					new String[]{String.valueOf(userId),"1"}, 
					null, null, "user_create_time desc");
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					ReciverAddress ReceiverAddress = new ReciverAddress();
					ReceiverAddress.setId(cursor.getInt(cursor
							.getColumnIndex("address_id")));
					ReceiverAddress.setCityId(cursor.getInt(cursor
							.getColumnIndex("city_id")));
					ReceiverAddress.setCityName(cursor.getString(cursor
							.getColumnIndex("city_name")));
					ReceiverAddress.setDistrictId(cursor.getInt(cursor
							.getColumnIndex("district_id")));
					ReceiverAddress.setDistrictName(cursor.getString(cursor
							.getColumnIndex("district_name")));
					ReceiverAddress.setProvinceId(cursor.getInt(cursor
							.getColumnIndex("province_id")));
					ReceiverAddress.setProvinceName(cursor.getString(cursor
							.getColumnIndex("province_name")));
					ReceiverAddress.setAddress(cursor.getString(cursor
							.getColumnIndex("detail_address")));
					ReceiverAddress.setReciverName(cursor.getString(cursor
							.getColumnIndex("user_name")));
					ReceiverAddress.setReciverTelephone(cursor.getString(cursor
							.getColumnIndex("user_phone")));
					list.add(ReceiverAddress);
				}
				
			}
			// If an exception is thrown before this point, it is printed and the addresses read so
			// far are returned.
			cursor.close();
			cursor = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDB();
		}
		
		return list;
	}

	@Override
	public ReciverAddress query(int userId, long objectId) {
		Cursor cursor = null;
		ReciverAddress receiverAddress = null;
		try
		{
			openDB();
			String[] columns = new String[]{
					"address_id" ,
					"user_id",
					"city_id", 
					"city_name" ,
					"district_id",
					"district_name",
					"province_id",
					"province_name",
					"detail_address",
					"user_name",
					"user_phone",
					"address_type",
					"address_tag",
					"user_create_time"
			};
			
			// Looks for the user's type 1 row with objectId.
			cursor = sqliteDatabase.query("table_address", columns,
					"user_id=? and address_id=? and address_type=?",
					new String[]{String.valueOf(userId),String.valueOf(objectId),"1"}, 
					null, null, null);
			if (cursor != null)
			{
				// A duplicate match counts as an error: it is logged and null is returned. The
				// finally block still closes the database. With zero rows, receiverAddress stays
				// null.
				if(cursor.getCount()>1){
					Log.e(TAG, "查询ReceiverAddress出错,数据不唯一");
					cursor.close();
					return null;
				}
				// At most one row reaches this loop because of the count check above.
				while (cursor.moveToNext())
				{
					receiverAddress = new ReciverAddress();
					receiverAddress.setId(cursor.getInt(cursor
							.getColumnIndex("address_id")));
					receiverAddress.setCityId(cursor.getInt(cursor
							.getColumnIndex("city_id")));
					receiverAddress.setCityName(cursor.getString(cursor
							.getColumnIndex("city_name")));
					receiverAddress.setDistrictId(cursor.getInt(cursor
							.getColumnIndex("district_id")));
					receiverAddress.setDistrictName(cursor.getString(cursor
							.getColumnIndex("district_name")));
					receiverAddress.setProvinceId(cursor.getInt(cursor
							.getColumnIndex("province_id")));
					receiverAddress.setProvinceName(cursor.getString(cursor
							.getColumnIndex("province_name")));
					receiverAddress.setAddress(cursor.getString(cursor
							.getColumnIndex("detail_address")));
					receiverAddress.setReciverName(cursor.getString(cursor
							.getColumnIndex("user_name")));
					receiverAddress.setReciverTelephone(cursor.getString(cursor
							.getColumnIndex("user_phone")));
				}
			}
			cursor.close();
			cursor = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeDB();
		}
		
		return receiverAddress;
	}

	/**
	 * Returns the number of the user's type 1 addresses. A null cursor or an exception gives -1,
	 * and both returns still pass through the finally block that closes the database.
	 */
	@Override
	public int getSize(int userId) {
		Cursor cursor = null;
		int count = -1;
		try
		{	
			openDB();
			cursor = sqliteDatabase.rawQuery("SELECT COUNT(*) FROM table_address WHERE user_id=? and address_type=?",
					new String[]{String.valueOf(userId), "1"});
			if (cursor == null)
				return -1;
			// COUNT(*) yields exactly one row, so count ends as that value.
			while (cursor.moveToNext())
			{
				count = cursor.getInt(0);
			}
			cursor.close();
			cursor = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		finally
		{
			closeDB();
		}
		return count;
	}
	
	/**
	 * 
	 * @param dataId
	 * @return true 存在    false 不存在
	 */
	public boolean checkExist(long userId, int dataId) {
		// Works on the connection the caller has already opened and neither opens nor closes it,
		// only its own cursor. Any count of 1 or more is true. A missing count row or an exception
		// gives false.
		int count = -1;
		Cursor cursor = null;
		try
		{
			cursor = sqliteDatabase.rawQuery("SELECT COUNT(*) FROM table_address WHERE user_id=? and address_id = ? and address_type = ?"
					, new String[]{String.valueOf(userId), String.valueOf(dataId), "1"});
			if(cursor != null)
			{
				if (cursor.moveToNext())
				{
					count = cursor.getInt(0);
				}
				// Logs each check with the user id, the address id and the count found.
				Log.i(TAG, "userid:" + userId + " data id:" + dataId
						+ " count:" + count);
				if(count>=1){
					return true;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return false;
	}
}
