/*
 * Stores and reads a user's sender addresses in the SQLite table table_address, one row per
 * user_id and address_id. Every read, update and delete is limited to rows whose address_type is
 * 0, which is the only type these inserts write. Each public method wraps its work in openDB() and
 * closeDB() from the base helper and uses the inherited sqliteDatabase field. checkExist opens
 * nothing itself, so the insert methods call it only after openDB(). Reads copy columns back onto
 * SenderAddress setters, and queryAll sorts by the creation-time string that insert and update
 * write.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.SenderAddress;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SenderAddressDBHelper extends BaseDBHelper<SenderAddress> {

	public SenderAddressDBHelper(Context context) {
		super(context);
	}

	/**
	 * Inserts one address unless checkExist finds a type-0 row with the same user and address id.
	 * Returns 0 when the address was skipped; otherwise returns the row id from
	 * SQLiteDatabase.insert, which is -1 if the insert failed. Because the method is synchronized,
	 * two callers of this method on one instance cannot both pass the existence check before
	 * either writes.
	 */
	@Override
	public synchronized long insert(long userId, SenderAddress object) {
		long num = 0;
		openDB();
		if(!checkExist(userId,object.getId())){
			ContentValues values = new ContentValues();
			values.put("address_id", object.getId());
			values.put("city_id", object.getCityId());
			values.put("user_id", userId);
			values.put("city_name", object.getCityName());
			values.put("district_id", object.getDistrictId());
			values.put("district_name", object.getDistrictName());
			values.put("province_id", object.getProvinceId());
			values.put("province_name", object.getProvinceName());
			values.put("user_name", object.getSenderName());
			values.put("user_phone", object.getSenderTelephone());
			values.put("detail_address",object.getAddress());
			values.put("address_latitude", object.getAddressLat());
			values.put("address_lngtitude", object.getAddressLng());
			values.put("address_type", 0);
			values.put("address_tag", object.getAddressFlag());
			Date date = new Date();
			// The pattern puts the fields in year-to-second order with fixed widths, so comparing
			// the stored strings orders them by time; queryAll's descending sort depends on this.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
			values.put("user_create_time", df.format(date));
			num = sqliteDatabase.insert("table_address", null, values);
		}
		closeDB();
		return num;
	}

	/**
	 * Inserts each address not already stored for the user and returns how many inserts succeeded,
	 * counting a -1 from insert as zero. For example, three addresses of which one already exists
	 * and one fails to insert give 1. closeDB runs in finally, so the database is closed even if a
	 * getter or an insert throws partway through.
	 */
	@Override
	public long insert(long userId, List<SenderAddress> objects) {
		int num = 0;
		openDB();
		try {
			for (SenderAddress object : objects) {
				if(!checkExist(userId,object.getId())){
					ContentValues values = new ContentValues();
					values.put("address_id", object.getId());
					values.put("city_id", object.getCityId());
					values.put("user_id", userId);
					values.put("city_name", object.getCityName());
					values.put("district_id", object.getDistrictId());
					values.put("district_name", object.getDistrictName());
					values.put("province_id", object.getProvinceId());
					values.put("province_name", object.getProvinceName());
					values.put("user_name", object.getSenderName());
					values.put("user_phone", object.getSenderTelephone());
					values.put("detail_address",object.getAddress());
					values.put("address_latitude", object.getAddressLat());
					values.put("address_lngtitude", object.getAddressLng());
					values.put("address_type", 0);
					values.put("address_tag", object.getAddressFlag());
					Date date = new Date();
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
					values.put("user_create_time", df.format(date));
					num += sqliteDatabase.insert("table_address", null, values) != -1 ? 1 : 0;
				}
			}
		} finally {
			closeDB();
		}
		return num;
	}

	/**
	 * Rewrites every column of the user's type-0 row with the same address id. Returns the number
	 * of rows changed, which is 0 when none match or an exception was caught. user_create_time is
	 * reset to now, so an edited address moves to the top of queryAll's newest-first list.
	 */
	@Override
	public int update(long userId, SenderAddress object) {
		int num = 0;
		openDB();
		try {
			ContentValues values = new ContentValues();
			values.put("address_id", object.getId());
			values.put("city_id", object.getCityId());
			values.put("user_id", userId);
			values.put("city_name", object.getCityName());
			values.put("district_id", object.getDistrictId());
			values.put("district_name", object.getDistrictName());
			values.put("province_id", object.getProvinceId());
			values.put("province_name", object.getProvinceName());
			values.put("user_name", object.getSenderName());
			values.put("user_phone", object.getSenderTelephone());
			values.put("address_latitude", object.getAddressLat());
			values.put("address_lngtitude", object.getAddressLng());
			values.put("detail_address",object.getAddress());
			values.put("address_type", 0);
			values.put("address_tag", object.getAddressFlag());
			Date date = new Date();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			values.put("user_create_time", df.format(date));
			num = sqliteDatabase.update("table_address", values, "user_id=? and address_id=? and address_type=?", new String[] { String.valueOf(userId), String.valueOf(object.getId()), "0" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return num;
	}

	@Override
	public int delete(int userId, long dataId) {
		openDB();
		int rowCount = sqliteDatabase.delete("table_address", "user_id=? and address_id=? and address_type=?", new String[] { String.valueOf(userId),String.valueOf(dataId),"0" });
		closeDB();
		return rowCount;
	}

	/**
	 * Only the user's type-0 rows are deleted; rows with any other address_type stay.
	 */
	@Override
	public int deleteAll(int userId) {
		openDB();
		int rowCount = sqliteDatabase.delete("table_address", "user_id=? and address_type=?",new String[] { String.valueOf(userId),"0" });
		closeDB();
		return rowCount;
	}

	/**
	 * Returns the user's type-0 addresses newest first by the user_create_time string. The list is
	 * empty if no row matches; if an exception is caught, the rows mapped before it are still
	 * returned. user_id, address_type and user_create_time are selected but not set on the entity,
	 * and latitude and longitude are read back as strings.
	 */
	@Override
	public List<SenderAddress> queryAll(long userId) {
		List<SenderAddress> list = new ArrayList<SenderAddress>();
		SenderAddress senderAddress;
		try {
			openDB();
			String[] columns = { "address_id", "user_id", "city_id", "city_name", "district_id", "address_latitude", "address_lngtitude", "district_name", "province_id",
					"province_name", "detail_address", "user_name", "user_phone", "address_type", "address_tag", "user_create_time" };
			Cursor cursor = sqliteDatabase.query("table_address", columns, "user_id=? and address_type=?",
					new String[] { String.valueOf(userId),"0" }, null, null, "user_create_time desc");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					senderAddress = new SenderAddress();
					senderAddress.setId(cursor.getInt(cursor.getColumnIndex("address_id")));
					senderAddress.setCityId(cursor.getInt(cursor.getColumnIndex("city_id")));
					senderAddress.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
					senderAddress.setDistrictId(cursor.getInt(cursor.getColumnIndex("district_id")));
					senderAddress.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
					senderAddress.setProvinceId(cursor.getInt(cursor.getColumnIndex("province_id")));
					senderAddress.setProvinceName(cursor.getString(cursor.getColumnIndex("province_name")));
					senderAddress.setAddress(cursor.getString(cursor.getColumnIndex("detail_address")));
					senderAddress.setSenderName(cursor.getString(cursor.getColumnIndex("user_name")));
					senderAddress.setAddressLat(cursor.getString(cursor.getColumnIndex("address_latitude")));
					senderAddress.setAddressLng(cursor.getString(cursor.getColumnIndex("address_lngtitude")));
					senderAddress.setSenderTelephone(cursor.getString(cursor.getColumnIndex("user_phone")));
					senderAddress.setAddressFlag(cursor.getString(cursor.getColumnIndex("address_tag")));
					list.add(senderAddress);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return list;
	}

	/**
	 * Returns the single type-0 address that matches the user and id. Returns null when nothing
	 * matches, when the query throws, or when more than one row matches, which is logged as an
	 * error.
	 */
	@Override
	public SenderAddress query(int userId, long dataId) {
		SenderAddress senderAddress = null;
		try {
			openDB();
			String[] columns = { "address_id", "user_id", "city_id", "city_name", "district_id", "district_name", "province_id", "address_latitude", "address_lngtitude", "province_name",
					"detail_address", "user_name", "user_phone", "address_type", "address_tag", "user_create_time" };
			Cursor cursor = sqliteDatabase.query("table_address", columns, "user_id=? and address_id=? and address_type=?",
					new String[] { String.valueOf(userId),String.valueOf(dataId),"0" }, null, null, null);
			if (cursor != null) {
				// This early return still passes through finally, so closeDB runs on this path
				// too.
				if (cursor.getCount() > 1) {
					Log.e(TAG, "查询SenderAddress出错,数据不唯一");
					cursor.close();
					return null;
				}
				while (cursor.moveToNext()) {
					senderAddress = new SenderAddress();
					senderAddress.setId(cursor.getInt(cursor.getColumnIndex("address_id")));
					senderAddress.setCityId(cursor.getInt(cursor.getColumnIndex("city_id")));
					senderAddress.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
					senderAddress.setDistrictId(cursor.getInt(cursor.getColumnIndex("district_id")));
					senderAddress.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
					senderAddress.setProvinceId(cursor.getInt(cursor.getColumnIndex("province_id")));
					senderAddress.setProvinceName(cursor.getString(cursor.getColumnIndex("province_name")));
					senderAddress.setAddress(cursor.getString(cursor.getColumnIndex("detail_address")));
					senderAddress.setSenderName(cursor.getString(cursor.getColumnIndex("user_name")));
					senderAddress.setAddressLat(cursor.getString(cursor.getColumnIndex("address_latitude")));
					senderAddress.setAddressLng(cursor.getString(cursor.getColumnIndex("address_lngtitude")));
					senderAddress.setSenderTelephone(cursor.getString(cursor.getColumnIndex("user_phone")));
					senderAddress.setAddressFlag(cursor.getString(cursor.getColumnIndex("address_tag")));
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return senderAddress;
	}

	/**
	 * SELECT COUNT(*) yields exactly one row holding the count. The method returns -1 when the
	 * cursor is null or an exception is caught, and the early return still reaches closeDB through
	 * finally.
	 */
	@Override
	public int getSize(int userId) {
		int num = -1;
		try {
			openDB();
			Cursor tempCursor = sqliteDatabase.rawQuery("SELECT COUNT(*) FROM table_address WHERE user_id=? and address_type=?", new String[] { String.valueOf(userId),"0" });
			if (tempCursor == null) {
				return -1;
			}
			while (tempCursor.moveToNext()) {
				num = tempCursor.getInt(0);
			}
			tempCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return num;
	}
	/**
	 * Reports whether the user already has a type-0 row with this address id. It uses
	 * sqliteDatabase without opening it, so it must run between openDB() and closeDB(), as both
	 * insert methods do. A null cursor or a caught exception gives false, which lets the caller go
	 * ahead with the insert.
	 */
	public boolean checkExist(long userId, int dataId) {
    	try {
			Cursor cursor = sqliteDatabase.rawQuery("SELECT COUNT(*) FROM table_address WHERE user_id=? and address_id = ? and address_type = ?", new String[] { String.valueOf(userId),String.valueOf(dataId),"0" });
			if(cursor != null){
				int num = -1;
				while(cursor.moveToNext()){
					num = cursor.getInt(0);
				}
				cursor.close();
				return num >= 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
    }
}
