/*
 * Keeps a per-user shopping cart in shopping_car_table, one row per user_id and product_id, with
 * the quantity held as text in goods_count. Adding a product first goes through query, which opens
 * and closes the database itself. It then either inserts a new row with a count of 1 or raises the
 * stored count through update. Reads rebuild Commodity objects from the row's columns and parse
 * goods_count back to an int.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.Commodity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarDBHelper extends BaseDBHelper<Commodity> {

	public ShoppingCarDBHelper(Context context) {
		super(context);
	}

	/**
	 * Adds one unit of a product to the user's cart. query runs before openDB() here because it
	 * opens and closes the database on its own. The product ids match only when a stored row has
	 * filled the returned Commodity. Returns the new row id, -1 if the insert failed, or 0 when an
	 * existing row was incremented instead.
	 */
	@Override
	public long insert(long userId, Commodity object) {
		Commodity commodity=new Commodity();
		long num = 0;
		//判断是否有该商品信息
		commodity=query(userId,object.getProduct_id());
		if(!object.getProduct_id().equals(commodity.getProduct_id())){
			openDB();
			ContentValues values = new ContentValues();
			values.put("user_id",userId);
			values.put("product_id", object.getProduct_id());
			values.put("product_name", object.getProduct_name());
			values.put("product_price", object.getProduct_price());
			values.put("product_discountPrice", object.getProduct_discountPrice());
			values.put("product_carouselPic", object.getProduct_carouselPic());
			values.put("product_freight", object.getProduct_freight());
			values.put("goods_count", 1);
			num = sqliteDatabase.insert("shopping_car_table", null, values);
			closeDB();
		}else{
			// The count is set on the caller's own object: a stored 2 becomes 3, and a negative
			// stored count restarts at 1. update then writes only that count.
			object.setGoods_count(commodity.getGoods_count()>=0?commodity.getGoods_count()+1:1);
			update(userId, object);
		}
		return num;
	}

	@Override
	public long insert(long userId, List<Commodity> objects) {
		return 0;
	}

	/**
	 * Writes only goods_count, as text, to the row matching user and product id, and returns the
	 * number of rows changed. All other product columns keep their stored values.
	 */
	@Override
	public int update(long userId, Commodity object) {
		ContentValues values = new ContentValues();
		values.put("goods_count",String.valueOf(object.getGoods_count()));
		openDB();
		int update=sqliteDatabase.update("shopping_car_table", values, "user_id =? and product_id=?",
				new String[]{userId+"",object.getProduct_id()});
		closeDB();
		return update;
	}

	/**
	 * Works like the String overload below; the numeric id is turned into text to compare against
	 * product_id.
	 */
	@Override
	public int delete(int userId, long dataId) {
		openDB();
		int rowCount = sqliteDatabase.delete("shopping_car_table", "user_id=? and product_id=?", new String[]{userId+"", String.valueOf(dataId)});
		closeDB();
		return rowCount;
	}

	/**
	 * 删除购物车中的指定商品
	 * @param userId  用户号码
	 * @param  productid 产品号
	 * @return 删除的行数
     */
	public int delete(int userId, String productid) {
		openDB();
		int rowCount = sqliteDatabase.delete("shopping_car_table", "user_id=? and product_id=?", new String[]{userId+"",productid});
		closeDB();
		return rowCount;
	}
	@Override
	public int deleteAll(int userId) {
		openDB();
		int rowCount = sqliteDatabase.delete("shopping_car_table", "user_id=?", new String[]{userId+""});
		closeDB();
		return rowCount;
	}

	/**
	 * Reads every cart row for the user with SELECT * and looks up each column by name. A null
	 * goods_count becomes 0. A non-numeric goods_count throws in parseInt; the exception is caught
	 * and the list built so far is returned.
	 */
	@Override
	public List<Commodity> queryAll(long userId) {
		Commodity commodity;
		List<Commodity> list = new ArrayList<Commodity>();
		try {
			openDB();
			String[] columns = {"user_id","product_id","product_name","product_discountPrice","product_carouselPic"};
			String[] COLUMNS = { "user_id","product_id","product_groupId", "product_name", "product_totalCount", "product_count", "product_price", "product_discountPrice", "product_keyWord",
					"product_specifications", "product_describe", "product_carouselPic", "product_describePic",
					"product_startTime",
					"product_endTime", "product_freight", "product_enable",
					"product_isExtend",
					"product_createTime", "product_extendFiled1",
					"product_extendFiled2" };
			Cursor cursor  = sqliteDatabase.rawQuery("SELECT * FROM shopping_car_table WHERE user_id=?",new String[]{String.valueOf(userId)});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					commodity=new Commodity();
					commodity.setProduct_id(cursor.getString(cursor.getColumnIndex("product_id")));
					commodity.setProduct_name(cursor.getString(cursor.getColumnIndex("product_name")));
					commodity.setProduct_carouselPic(cursor.getString(cursor.getColumnIndex("product_carouselPic")));
					commodity.setProduct_price(cursor.getString(cursor.getColumnIndex("product_price")));
					commodity.setProduct_discountPrice(cursor.getString(cursor.getColumnIndex("product_discountPrice")));
					if (cursor.getString(cursor.getColumnIndex("goods_count")) != null) {
						commodity.setGoods_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex("goods_count"))));
					} else {
						commodity.setGoods_count(0);
					}
					commodity.setProduct_freight(cursor.getString(cursor.getColumnIndex("product_freight")));
					list.add(commodity);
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
	 * Loads the cart row for one product into a new Commodity and never returns null. If no row
	 * matches, none of the object's fields come from the database. If several rows match, the last
	 * row's values win, because the same object is overwritten on each pass.
	 */
	public Commodity query(long userId,String product_id) {
		Commodity commodity=new Commodity();
		Cursor cursor;
		try {
			openDB();
			cursor  = sqliteDatabase.rawQuery("SELECT * FROM shopping_car_table WHERE user_id=? and product_id=? ",
					new String[]{String.valueOf(userId),product_id});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					commodity.setProduct_id(cursor.getString(cursor.getColumnIndex("product_id")));
					commodity.setProduct_name(cursor.getString(cursor.getColumnIndex("product_name")));
					commodity.setProduct_carouselPic(cursor.getString(cursor.getColumnIndex("product_carouselPic")));
					commodity.setProduct_price(cursor.getString(cursor.getColumnIndex("product_price")));
					commodity.setProduct_discountPrice(cursor.getString(cursor.getColumnIndex("product_discountPrice")));
					if (cursor.getString(cursor.getColumnIndex("goods_count")) != null) {
						commodity.setGoods_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex("goods_count"))));
					} else {
						commodity.setGoods_count(0);
					}
					commodity.setProduct_freight(cursor.getString(cursor.getColumnIndex("product_freight")));
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return commodity;
	}
	@Override
	public Commodity query(int userId, long dataId) {
		return null;
	}

	@Override
	public int getSize(int userId) {
		return 0;
	}
}
