/*
 * Stores and reads City rows in the SQLite table table_city, keyed by the pair user_id and
 * region_id. Each operation calls the inherited openDB, runs its statement on sqliteDatabase and
 * calls closeDB before returning. The read methods fill each City from seven columns by name, and
 * sequence is never read back into a City. The single-row queries return null when no row or more
 * than one row matches, and the list queries return an empty list when nothing matches.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.City;
import com.calrator.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/*********************************************************************
 *
 * 功能描述：城市表跟本地sqlite数据库交互的类
 * 
 * 类说明：包含一些对表的常见操作：增删改查. 重写了基类的一些方法,并添加了一些方法
 */
public class CityDBHelper extends BaseDBHelper<City> {

	/**
	 * Reads and writes rows of table_city. Every row carries a user_id, and all lookups filter on
	 * it.
	 */
	public CityDBHelper(Context context) {
		super(context);
	}

	/**
	 * Unlike the list version, this makes no duplicate check, so the row is added even if this
	 * user already has the same region_id. Returns the new row id from SQLiteDatabase.insert, or
	 * -1 if the insert failed.
	 */
	@Override
	public synchronized long insert(long userId, City object) {

		openDB();
		ContentValues cv = new ContentValues();
		cv.put("region_id", object.getRegionID());
		cv.put("user_id", userId);
		cv.put("region_name", object.getRegionName());
		cv.put("level", object.getLevel());
		cv.put("parent_id", object.getParentId());
		cv.put("display_order", object.getDisplayOrder());
		cv.put("enabled", object.getEnabled());
		cv.put("sequence", object.getSequence());
		long result = sqliteDatabase.insert("table_city", null, cv);
		closeDB();
		return result;
	}

    /**
     * Inserts each city unless its region_id is already stored for this user. Returns how many were
     * not found.
     * An empty list returns 0.
     */
    @Override
	public long insert(long userId, List<City> objects) {

        // Counts the cities that were not already stored. Example: for three cities where one
        // region_id is already stored for this user, the loop inserts two and returns 2.
        long result = 0;
        openDB();
        for (City city : objects) {
            // The values are built before the existence check, so they are simply dropped for a
            // city that is skipped.
            ContentValues cv = new ContentValues();
            cv.put("region_id", city.getRegionID());
            cv.put("user_id", userId);
            cv.put("region_name", city.getRegionName());
            cv.put("level", city.getLevel());
            cv.put("parent_id", city.getParentId());
            cv.put("display_order", city.getDisplayOrder());
            cv.put("enabled", city.getEnabled());
            cv.put("sequence", city.getSequence());
            String[] columns = {
                    "region_id"
            };
            // skip regions that are already stored
            Cursor cursor = sqliteDatabase.query("table_city", columns, "user_id=? and region_id=?",
                    new String[]{String.valueOf(userId), String.valueOf(city.getRegionID())}, null, null, null);
            if (cursor.moveToFirst()) {
                LogUtil.e("数据存在了");
            } else {
                // The return value of insert is not checked, so a failed insert is still counted
                // in result.
                sqliteDatabase.insert("table_city", null, cv);
                result++;
            }
            // A new cursor is opened for each city, so it must be closed on every pass.
            cursor.close();

            // Logs the running count, so a skipped city repeats the previous number.
            Log.i(TAG, "插入第:" + result + "行");
        }
        closeDB();
        return result;
    }

    /**
     * Finds the row by user_id and the City's own region_id, so region_id cannot be changed here.
     * user_id is not in the values and stays as it is. Returns the number of rows changed, which
     * is 0 when this user has no such region.
     */
    @Override
    public int update(long userId, City object) {

        openDB();
        ContentValues cv = new ContentValues();
        cv.put("region_id", object.getRegionID());
        cv.put("region_name", object.getRegionName());
        cv.put("level", object.getLevel());
        cv.put("parent_id", object.getParentId());
        cv.put("display_order", object.getDisplayOrder());
        cv.put("enabled", object.getEnabled());
        cv.put("sequence", object.getSequence());
        int result = sqliteDatabase.update("table_city", cv, "user_id=? and region_id=?", new String[]{String.valueOf(userId), String.valueOf(object.getRegionID())});
        closeDB();
        return result;
    }


	/**
	 * dataId is matched against region_id, not against a row id. Returns how many rows were
	 * removed, 0 if none matched.
	 */
	@Override
	public int delete(int userId, long dataId) {

		openDB();
		int result = sqliteDatabase.delete("table_city", "user_id=? and region_id=?", new String[]{String.valueOf(userId), String.valueOf(dataId)});
		closeDB();
		return result;
	}

	/**
	 * Removes only the rows of the given user, and other users' cities are kept.
	 */
	@Override
	public int deleteAll(int userId) {

		openDB();
		int result = sqliteDatabase.delete("table_city", "user_id=?", new String[]{String.valueOf(userId)});
		closeDB();
		return result;
	}

	/**
	 * Returns all of the user's cities in whatever order SQLite yields, since no ordering is
	 * given. If an exception is thrown midway, it is printed and the cities read so far are
	 * returned. An unknown user gives an empty list.
	 */
	@Override
	public List<City> queryAll(long userId) {
		List<City> objects = new ArrayList<City>();
		try {
			openDB();
			String[] columns = {
					"region_id", "user_id", "region_name",
					"level", "parent_id", "display_order",
					"enabled"
			};
			Cursor cursor = sqliteDatabase.query("table_city", columns, "user_id=?", new String[]{String.valueOf(userId)}, null, null, null);

			if (null != cursor) {
				while (cursor.moveToNext()) {
					City city = new City();
					// Column indexes are looked up by name, so the order of the columns array does
					// not matter here.
					city.setRegionID(cursor.getInt(cursor.getColumnIndex("region_id")));
					city.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
					city.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
					city.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
					city.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
					city.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("display_order")));
					city.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")));
					objects.add(city);
				}
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeDB();
		}
		return objects;
	}

	/**
	 * Lists a user's cities at one level, sorted by sequence ascending although sequence is not
	 * returned. With flag true only rows with enabled=1 are kept. With flag false enabled is not
	 * filtered at all, so disabled rows come back too.
	 */
	public List<City> queryByLevel(int userId, int level, boolean flag) {
		List<City> objects = new ArrayList<City>();
		try {
			openDB();
			String[] columns = {
					"region_id", "user_id", "region_name",
					"level", "parent_id", "display_order",
					"enabled"
			};
			Cursor cursor = null;
			if (flag) {
				// flag is true in this branch, so the bound enabled value is 1.
				cursor = sqliteDatabase.query("table_city", columns, "user_id=? and level=? and enabled=?", new String[]{String.valueOf(userId), String.valueOf(level), String.valueOf(flag ? 1 : 0)}, null, null, "sequence ASC");
			} else {
				cursor = sqliteDatabase.query("table_city", columns, "user_id=? and level=?", new String[]{String.valueOf(userId), String.valueOf(level)}, null, null, "sequence ASC");
			}

			if (null != cursor) {
				cursor.getCount();
				while (cursor.moveToNext()) {
					City city = new City();
					city.setRegionID(cursor.getInt(cursor.getColumnIndex("region_id")));
					city.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
					city.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
					city.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
					city.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
					city.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("display_order")));
					city.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")));
					objects.add(city);
				}
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeDB();
		}
		return objects;
	}

	/**
	 * Lists the children of parentId at the given level and follows the same enabled rule as
	 * queryByLevel. No ORDER BY is given here, so the order is whatever SQLite returns.
	 */
	public List<City> queryByParentId(int userId, int level, int parentId, boolean flag) {
		List<City> objects = new ArrayList<City>();
		try {
			openDB();
			String[] columns = {
					"region_id", "user_id", "region_name",
					"level", "parent_id", "display_order",
					"enabled"
			};
			Cursor cursor = null;
			if (flag) {
				cursor = sqliteDatabase.query("table_city", columns, "user_id=? and level=? and parent_id=? and enabled=?", new String[]{String.valueOf(userId), String.valueOf(level), String.valueOf(parentId), String.valueOf(flag ? 1 : 0)}, null, null, null);
			} else {
				cursor = sqliteDatabase.query("table_city", columns, "user_id=? and level=? and parent_id=?", new String[]{String.valueOf(userId), String.valueOf(level), String.valueOf(parentId)}, null, null, null);
			}
			if (null != cursor) {
				while (cursor.moveToNext()) {
					City city = new City();
					city.setRegionID(cursor.getInt(cursor.getColumnIndex("region_id")));
					city.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
					city.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
					city.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
					city.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
					city.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("display_order")));
					city.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")));
					objects.add(city);
				}
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeDB();
		}
		return objects;
	}

	/**
	 * COUNT(*) yields exactly one row, so the loop runs once. For example, a user with 5 stored
	 * cities gives 5 and an unknown user gives 0. A result of -1 means the query threw, and the
	 * finally block still closes the database before that return.
	 */
	@Override
	public int getSize(int userId) {

		int result = -1;
		Cursor cursor = null;
		try {
			openDB();
			cursor = sqliteDatabase.rawQuery("SELECT COUNT(*) FROM table_city WHERE user_id=?", new String[]{String.valueOf(userId)});

			if (null != cursor) {
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
				cursor.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		} finally {
			closeDB();
		}
		return result;
	}

	/**
	 * Returns the one city with this region_id for the user, or null when none matches. More than
	 * one match is treated as bad data: it is logged and null is returned rather than picking one
	 * row.
	 */
	@Override
	public City query(int userId, long dataId) {

		City city = null;

		try {
			openDB();
			String[] columns = {
					"region_id", "user_id", "region_name",
					"level", "parent_id", "display_order",
					"enabled"
			};
			Cursor cursor = sqliteDatabase.query("table_city", columns, "user_id=? and region_id=?", new String[]{String.valueOf(userId), String.valueOf(dataId)}, null, null, null);
			if (null != cursor) {
				if (cursor.getCount() > 1) {
					Log.e(TAG, "数据异常,城市表中数据不唯一:userId=" + userId + ",regionId=" + dataId);
					// The early return skips the close further down, so the cursor is closed here,
					// and the finally block still closes the database.
					cursor.close();
					return city;
				}
				while (cursor.moveToNext()) {
					city = new City();
					city.setRegionID(cursor.getInt(cursor.getColumnIndex("region_id")));
					city.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
					city.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
					city.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
					city.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
					city.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("display_order")));
					city.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")));
				}
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeDB();
		}

		return city;
	}

	/**
	 * Behaves like query(userId, dataId) when flag is false. When flag is true a row whose enabled
	 * is not 1 is filtered out, so the result is null even though the region is stored.
	 */
	public City query(int userId, long dataId, boolean flag) {

		City city = null;

		try {
			openDB();
			String[] columns = {
					"region_id", "user_id", "region_name",
					"level", "parent_id", "display_order",
					"enabled"
			};
			Cursor cursor = null;
			if (flag) {
				cursor = sqliteDatabase.query("table_city", columns, "user_id=? and region_id=? and enabled=?", new String[]{String.valueOf(userId), String.valueOf(dataId), String.valueOf(flag ? 1 : 0)}, null, null, null);
			} else {
				cursor = sqliteDatabase.query("table_city", columns, "user_id=? and region_id=?", new String[]{String.valueOf(userId), String.valueOf(dataId)}, null, null, null);
			}
			if (null != cursor) {
				if (cursor.getCount() > 1) {
					Log.e(TAG, "数据异常,城市表中数据不唯一:userId=" + userId + ",regionId=" + dataId);
					cursor.close();
					return city;
				}
				while (cursor.moveToNext()) {
					city = new City();
					city.setRegionID(cursor.getInt(cursor.getColumnIndex("region_id")));
					city.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
					city.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
					city.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
					city.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
					city.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("display_order")));
					city.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")));
				}
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeDB();
		}

		return city;
	}

	/**
	 * Looks up one enabled city of the given level by name. regionName is bound as a LIKE pattern,
	 * so % and _ in it act as wildcards, and without them it acts as an equality test under SQLite
	 * LIKE rules. A pattern that matches two or more cities returns null.
	 */
	public City queryByName(int userId, String regionName, int level) {

		City city = null;

		try {
			openDB();
			String[] columns = {
					"region_id", "user_id", "region_name",
					"level", "parent_id", "display_order",
					"enabled"
			};
			Cursor cursor = sqliteDatabase.query("table_city", columns, "user_id=? and region_name like ? and enabled=? and level=?", new String[]{String.valueOf(userId), regionName, String.valueOf(1), String.valueOf(level)}, null, null, null);
			if (null != cursor) {
				if (cursor.getCount() > 1) {
					Log.e(TAG, "数据异常,城市表中数据不唯一:userId=" + userId);
					cursor.close();
					return city;
				}
				while (cursor.moveToNext()) {
					city = new City();
					city.setRegionID(cursor.getInt(cursor.getColumnIndex("region_id")));
					city.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
					city.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
					city.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
					city.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
					city.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("display_order")));
					city.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")));
				}
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeDB();
		}

		return city;
	}


}
