/*
 * Writes, deletes and reads rows of picture_table without any user filter; the userId parameters
 * are accepted but never used in a query. Each working method opens the database and closes it in
 * a finally block, so the connection is released even when an exception is caught and printed.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.Picture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureDBHelper extends BaseDBHelper<Picture> {

	public PictureDBHelper(Context context) {
		super(context);
	}

	

	@Override
	public long insert(long userId, Picture object) {
		return 0;
	}

	/**
	 * Inserts each picture with one reused ContentValues, whose five keys are overwritten on every
	 * pass. Returns the last insert result (row ID or -1), or 0 for an empty list. An exception
	 * ends the loop; rows inserted before it remain.
	 */
	@Override
	public synchronized long insert(long userId, List<Picture> objects) {
		long num = 0;
		ContentValues values = new ContentValues();
		openDB();
		try
		{
			Iterator<Picture> iterator = objects.iterator();
			while (iterator.hasNext())
			{
				Picture picture = iterator.next();
				values.put("id", picture.getId());
				values.put("pic_address", picture.getPicAddress());
				values.put("pic_desc", picture.getPicDesc());
				values.put("pic_name", picture.getPicName());
				values.put("url", picture.getUrl());
				num = sqliteDatabase.insert("picture_table", null, values);
			}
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

	/**
	 * Single-picture insert; userId is not written and does not filter anything.
	 */
	public synchronized long insertCommon(int userId, Picture picture) {
		long num = 0;
		ContentValues values = new ContentValues();
		openDB();
		try
		{
			values.put("id", picture.getId());
			values.put("pic_address", picture.getPicAddress());
			values.put("pic_desc", picture.getPicDesc());
			values.put("pic_name", picture.getPicName());
			values.put("url", picture.getUrl());
			num = sqliteDatabase.insert("picture_table", null, values);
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
	public int update(long userId, Picture object) {
		return 0;
	}

	@Override
	public int delete(int userId, long picId) {
		openDB();
		int num=0;
		try
		{
			// Matches on the picture id only, across all rows.
			num=sqliteDatabase.delete("picture_table", "id =?", new String[]{""+picId});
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
	public int deleteAll(int userId) {
		openDB();
		int num=0;
		try
		{
			// A null where clause deletes every row in the table, for all users, and the returned
			// count covers them all.
			num=sqliteDatabase.delete("picture_table", null, null);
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

	/**
	 * Returns all rows with no ordering clause, as a list that is created before anything can
	 * throw, so on error it holds the rows read so far rather than null.
	 */
	@Override
	public List<Picture> queryAll(long userId) {
		Cursor c = null;
		List<Picture> pictureList = null;
		String[] columns = new String[]{"id", "pic_address", "pic_desc",
				"pic_name", "url"};
		openDB();
		try
		{
			pictureList = new ArrayList<Picture>();
			c = sqliteDatabase.query("picture_table", columns, null,
					null, null, null, null);
			if(c !=null){
				while (c.moveToNext())
				{
					Picture picture = new Picture();
					picture.setId(c.getInt(0));
					picture.setPicAddress(c.getString(1));
					picture.setPicDesc(c.getString(2));
					picture.setPicName(c.getString(3));
					picture.setUrl(c.getString(4));
					pictureList.add(picture);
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
		return pictureList;
	}

	@Override
	public Picture query(int userId, long objectId) {
		return null;
	}

	@Override
	public int getSize(int userId) {
		return 0;
	}

	
}
