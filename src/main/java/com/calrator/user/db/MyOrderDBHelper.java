/*
 * Stores a user's orders in the local table_order table, one row per order, and reads them back
 * into new Order objects. The list insert and list update write the same set of columns from each
 * Order. The three queries read those columns back by fixed cursor position, filtered by user id,
 * by base order number, or by both. Each method that touches the table is synchronized on the one
 * shared helper and does its work between openDB and closeDB from the base helper. The queries
 * close their cursor before closing the database.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.ExpressCompany;
import com.calrator.user.entity.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on Order, so the base helper's operations take and return orders and use the inherited
 * sqliteDatabase field between openDB and closeDB.
 */
public class MyOrderDBHelper extends BaseDBHelper<Order>{

	/**
	 * The one helper returned to every caller of getIntance; being public and static, it can also
	 * be read or replaced directly from elsewhere.
	 */
	public static MyOrderDBHelper instance = null;

	/**
	 * Private, so instances come only through getIntance.
	 */
	private MyOrderDBHelper(Context context) {
		super(context);
	}

	/**
	 * Builds the helper on the first call and hands back that same object afterwards, so the
	 * context passed on later calls is not used.
	 */
	public static MyOrderDBHelper getIntance(Context context) {
		if (instance == null)
			instance = new MyOrderDBHelper(context);
		return instance;
	}

	@Override
	public long insert(long dataId,Order object) {
		return 0;
	}

	/**
	 * Inserts one row per order for user dataId and returns the row id of the last insert, or 0
	 * for an empty list. SQLiteDatabase.insert returns -1 for a row it could not write. Because
	 * the method is synchronized, no other synchronized method of this helper can open or close
	 * the database while the loop runs.
	 */
	@Override
	public synchronized long insert(long dataId, List<Order> listObject) {
		long listId=0;
		// One ContentValues object is reused for every order. It is cleared at the start of each
		// order, so no key carries over from an earlier order.
		ContentValues values = new ContentValues();
		// The database is opened once for the whole list and closed in the finally block, whether
		// the loop ends normally or by an exception.
		openDB();
		try {
			for (Order order : listObject) {
				values.clear();
				// dataId becomes the row's user_id, the value that update, queryAll,
				// queryAllForBaseOrderNo and deleteAll later filter on.
				values.put("user_id", dataId);
				values.put("order_id", order.getId());
				values.put("order_no", order.getOrderNo());
				values.put("from_province_id", order.getFromProvinceId());
				values.put("from_province_name", order.getFromProvinceName());
				values.put("from_city_id", order.getFromCityId());
				values.put("from_city_name", order.getFromCityName());
				values.put("from_district_id", order.getFromDistrictId());
				values.put("from_district_name", order.getFromDistrictName());
				values.put("from_address", order.getFromAddress());
				values.put("to_province_id", order.getToProvinceId());
				values.put("to_province_name", order.getToProvinceName());
				values.put("to_city_id", order.getToCityId());
				values.put("to_city_name", order.getToCityName());
				values.put("to_district_id", order.getToDistrictId());
				values.put("to_district_name", order.getToDistrictName());
				values.put("to_address", order.getToAddress());
				values.put("send_name", order.getSenderName());
				// This column name must stay spelled exactly as in the three query column lists,
				// where it is index 17.
				values.put("sneder_telephone", order.getSenderTelephone());
				values.put("express_order_no", order.getExpressOrderNo());
				values.put("source", order.getSource());
				values.put("xd_date", order.getXdDate());
				values.put("order_status", order.getOrderStatus());
				// The order's express company is copied field by field, with the twelfth
				// constructor argument set to null, and the copy replaces the company on the
				// caller's Order, so inserting changes the passed-in objects. Each order must
				// carry an express company, since its getters are called here before any null
				// check.
				ExpressCompany ec = new ExpressCompany(
						order.getExpressCompany().getId(),
						order.getExpressCompany().getName(),
						order.getExpressCompany().getCode(),
						order.getExpressCompany().getAlias(),
						order.getExpressCompany().getTelephone(),
						order.getExpressCompany().getDescription(),
						order.getExpressCompany().isEnabled(),
						order.getExpressCompany().getLogUrl(),
						order.getExpressCompany().getWxUrl(),
						order.getExpressCompany().getApplogoUrl(),
						order.getExpressCompany().getGetTime(), null,
						order.getExpressCompany().getTotal());
				order.setExpressCompany(ec);
				// Only the company name is stored in express_company_name; the company id goes to
				// logistics_company_id a few lines below.
				values.put("express_company_name",
						order.getExpressCompany().getName());
				// Courier columns are put only when the order has a courier; otherwise they are
				// absent from values and SQLite fills them with the column defaults.
				if (order.getCourier() != null) {
					values.put("courier_name", order.getCourier().getRealname());
					values.put("courier_mobile", order.getCourier().getMobile());
				}
				if(order.getExpressCompany()!=null){
					values.put("logistics_company_id", order.getExpressCompany().getId());
				}
				values.put("receiver_name", order.getReceiverName());
				values.put("receiver_telephone", order.getReceiverTelephone());
				values.put("netsite_name", order.getNetsiteName());
				values.put("base_order_no", order.getBaseOrderNo());
				values.put("content", order.getContent());
				values.put("order_status_to_courier", order.getOrderStatusToCourier());
				values.put("one_hour", order.getOneHour());
				values.put("read_flag", order.getReadFlag());
				values.put("gift_order_code", order.getGiftorderCode());
				// This key, with its leading space, is the same string the queries read back at
				// index 35; changing it in one place and not the others breaks that mapping.
				values.put(" gift_money", order.getGiftMoney());
				values.put("order_count", order.getOrderCount());
				// Only the logistics company's name is stored, and only when the order has one.
				if(order.getLogisticsCompany()!=null){
					values.put("logistics_company", order.getLogisticsCompany().getName());
				}
				
				// Each order is inserted by its own call with no enclosing transaction, so listId
				// is overwritten on every pass.
				listId = sqliteDatabase.insert("table_order", null, values);
			}
		} catch (Exception e) {
			// The exception is printed and not rethrown. Rows inserted before the failure stay in
			// the table, and the id of the last row reached is still returned.
			e.printStackTrace();
		}finally{
			closeDB();
		}
		return listId;
	}

	@Override
	public int update(long dataId,Order object) {
		return 0;
	}
	/**
	 * Same column mapping as insert. The rows to change are chosen by user id, base order
	 * number and the id of each Order.
	 */
	public synchronized int update(int dataId,List<Order> listObject,String baseOrderNo) {
		// Stays 0 when the list is empty.
		int i=0;
		ContentValues values = new ContentValues();
		openDB();
		try {
			for (Order order : listObject) {
				values.clear();
				values.put("user_id", dataId);
				values.put("order_id", order.getId());
				values.put("order_no", order.getOrderNo());
				values.put("from_province_id", order.getFromProvinceId());
				values.put("from_province_name", order.getFromProvinceName());
				values.put("from_city_id", order.getFromCityId());
				values.put("from_city_name", order.getFromCityName());
				values.put("from_district_id", order.getFromDistrictId());
				values.put("from_district_name", order.getFromDistrictName());
				values.put("from_address", order.getFromAddress());
				values.put("to_province_id", order.getToProvinceId());
				values.put("to_province_name", order.getToProvinceName());
				values.put("to_city_id", order.getToCityId());
				values.put("to_city_name", order.getToCityName());
				values.put("to_district_id", order.getToDistrictId());
				values.put("to_district_name", order.getToDistrictName());
				values.put("to_address", order.getToAddress());
				values.put("send_name", order.getSenderName());
				values.put("sneder_telephone", order.getSenderTelephone());
				values.put("express_order_no", order.getExpressOrderNo());
				values.put("source", order.getSource());
				values.put("xd_date", order.getXdDate());
				values.put("order_status", order.getOrderStatus());
				// As in insert, the caller's Order has its express company replaced by a copy, and
				// each order must have one.
				ExpressCompany ec = new ExpressCompany(
						order.getExpressCompany().getId(),
						order.getExpressCompany().getName(),
						order.getExpressCompany().getCode(),
						order.getExpressCompany().getAlias(),
						order.getExpressCompany().getTelephone(),
						order.getExpressCompany().getDescription(),
						order.getExpressCompany().isEnabled(),
						order.getExpressCompany().getLogUrl(),
						order.getExpressCompany().getWxUrl(),
						order.getExpressCompany().getApplogoUrl(),
						order.getExpressCompany().getGetTime(), null,
						order.getExpressCompany().getTotal());
				order.setExpressCompany(ec);
				values.put("express_company_name",
						order.getExpressCompany().getName());
				if (order.getCourier() != null) {
					values.put("courier_name", order.getCourier().getRealname());
					values.put("courier_mobile", order.getCourier().getMobile());
				}
				if(order.getExpressCompany()!=null){
					values.put("logistics_company_id", order.getExpressCompany().getId());
				}
				values.put("receiver_name", order.getReceiverName());
				values.put("receiver_telephone", order.getReceiverTelephone());
				values.put("netsite_name", order.getNetsiteName());
				values.put("base_order_no", order.getBaseOrderNo());
				values.put("content", order.getContent());
				values.put("order_status_to_courier", order.getOrderStatusToCourier());
				values.put("one_hour", order.getOneHour());
				values.put("read_flag", order.getReadFlag());
				values.put("gift_order_code", order.getGiftorderCode());
				values.put(" gift_money", order.getGiftMoney());
				values.put("order_count", order.getOrderCount());
				if(order.getLogisticsCompany()!=null){
					values.put("logistics_company", order.getLogisticsCompany().getName());
				}
				// The where clause also matches each order's id, so each order rewrites only its
				// own rows, and i keeps only the count from the last pass.
				i = sqliteDatabase.update("table_order",  values,
						"user_id = ? and base_order_no = ? and order_id = ?", new String[] {
								"" + dataId, baseOrderNo, "" + order.getId() });
			
			}
		} catch (Exception e) {
			// A failure ends the loop and leaves earlier updates in place. i keeps the count from
			// the last update that completed.
			e.printStackTrace();
		}finally{
			closeDB();
		}
		return i;
	}
	/**
	 * Returns the orders of user dataId that share the base order number baseOrderNo as new Order
	 * objects. The list is empty when nothing matches; if reading fails partway, the orders read
	 * so far are still returned.
	 */
	public synchronized List<Order> queryAllForBaseOrderNo(int dataId,String baseOrderNo){
		List<Order> listOrder=new ArrayList<Order>();
		// The order of names here fixes every cursor index read below. For example, index 22 is
		// express_company_name and index 35 is gift money, so inserting or moving a name means
		// shifting each later index.
		String[] columns={"order_id", "order_no", "from_province_id", "from_province_name", "from_city_id", "from_city_name",
				"from_district_id", "from_district_name", "from_address", "to_province_id", "to_province_name", "to_city_id",
				"to_city_name", "to_district_id", "to_district_name", "to_address", "send_name", "sneder_telephone", "express_order_no", 
				"source", "xd_date", "order_status", "express_company_name", "courier_name", "courier_mobile", "logistics_company_id", 
				"receiver_name", "receiver_telephone", "netsite_name", "base_order_no", "content", "order_status_to_courier", "one_hour", 
				"read_flag", "gift_order_code", " gift_money", "order_count", "logistics_company"};
		openDB();
		// Both filter values are passed as selection arguments rather than joined into the SQL
		// text; the int user id is turned into its decimal string.
		Cursor coursor = sqliteDatabase.query("table_order", columns, "user_id = ? and base_order_no = ?",
				new String[] { "" + dataId,baseOrderNo }, null, null, null);
		try {
			 if (coursor != null) {
		        	while(coursor.moveToNext()){
		        		Order order=new Order();
		        		// order_id is read back into the Order's id, matching how insert wrote
		        		// getId().
		        		order.setId(coursor.getLong(0));
		        		order.setOrderNo(coursor.getString(1));
		        		order.setFromProvinceId(coursor.getInt(2));
		        		order.setFromProvinceName(coursor.getString(3));
		        		order.setFromCityId(coursor.getInt(4));
		        		order.setFromCityName(coursor.getString(5));
		        		order.setFromDistrictId(coursor.getInt(6));
		        		order.setFromDistrictName(coursor.getString(7));
		        		order.setFromAddress(coursor.getString(8));
		        		order.setToProvinceId(coursor.getInt(9));
		        		order.setToProvinceName(coursor.getString(10));
		        		order.setToCityId(coursor.getInt(11));
		        		order.setToCityName(coursor.getString(12));
		        		order.setToDistrictId(coursor.getInt(13));
		        		order.setToDistrictName(coursor.getString(14));
		        		order.setToAddress(coursor.getString(15));
		        		order.setSenderName(coursor.getString(16));
		        		order.setSenderTelephone(coursor.getString(17));
		        		order.setExpressOrderNo(coursor.getString(18));
		        		order.setSource(coursor.getString(19));
		        		order.setXdDate(coursor.getString(20));
		        		order.setOrderStatus(coursor.getString(21));
		        		// Only the name read from index 22 is used from this temporary company;
		        		// its other constructor arguments are fixed placeholder values. The name
		        		// is applied only if the fresh Order already carries an express company.
		        		ExpressCompany expressCompany=new ExpressCompany(null, coursor.getString(22), "code", "alias","" ,
		        				"description", false, "", "", "", "", null, "");
		        		if(order.getExpressCompany()!=null){
		        			order.getExpressCompany().setName(expressCompany.getName());
						}
		        		// Courier name and mobile from indices 23 and 24 are written only into a
		        		// courier the new Order already has; no courier object is created here.
		        		if (order.getCourier() != null) {
		        			order.getCourier().setRealname(coursor.getString(23));
							order.getCourier().setMobile(coursor.getString(24));
							order.setCourier(order.getCourier());
						}
		        		// logistics_company_id at index 25 goes back into the express company's
		        		// id, mirroring how insert filled that column.
		        		if(order.getExpressCompany()!=null){
							order.getExpressCompany().setId(coursor.getLong(25));
						}
		        		
		        		order.setReceiverName(coursor.getString(26));
		        		order.setReceiverTelephone(coursor.getString(27));
		        		order.setNetsiteName(coursor.getString(28));
		        		order.setBaseOrderNo(coursor.getString(29));
		        		order.setContent(coursor.getString(30));
		        		order.setOrderStatusToCourier(coursor.getInt(31));
		        		order.setOneHour(coursor.getInt(32));
		        		order.setReadFlag(coursor.getInt(33));
		        		order.setGiftorderCode(coursor.getString(34));
		        		// Gift money is read as a double from index 35.
		        		order.setGiftMoney(coursor.getDouble(35));
		        		order.setOrderCount(coursor.getInt(36));
		        		// The logistics company comes back only as its name, from index 37.
		        		order.setLogisticsCompanyName(coursor.getString(37));
		        		listOrder.add(order);
		        	}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The cursor is closed before the database.
			if(coursor!=null){
				coursor.close();
			}
			closeDB();
		}
		return listOrder;
	}

	@Override
	public int delete(int dataId,long objectId) {
		return 0;
	}

	/**
	 * Removes every order row of user dataId and returns the number of rows deleted, which is 0
	 * when the user has none.
	 */
	@Override
	public synchronized int deleteAll(int dataId) {
		openDB();
		int i=sqliteDatabase.delete("table_order", "user_id=?",new String[]{""+ dataId});
		closeDB();
		return i;
	
	}
	/**
	 * Same row-to-Order mapping as queryAllForBaseOrderNo, but filtered on user id alone, so the
	 * user's orders under every base order number come back.
	 */
	@Override
	public synchronized List<Order> queryAll(long dataId) {
		List<Order> listOrder=new ArrayList<Order>();
		String[] columns={"order_id", "order_no", "from_province_id", "from_province_name", "from_city_id", "from_city_name",
				"from_district_id", "from_district_name", "from_address", "to_province_id", "to_province_name", "to_city_id",
				"to_city_name", "to_district_id", "to_district_name", "to_address", "send_name", "sneder_telephone", "express_order_no", 
				"source", "xd_date", "order_status", "express_company_name", "courier_name", "courier_mobile", "logistics_company_id", 
				"receiver_name", "receiver_telephone", "netsite_name", "base_order_no", "content", "order_status_to_courier", "one_hour", 
				"read_flag", "gift_order_code", " gift_money", "order_count", "logistics_company"};
		openDB();
		Cursor coursor = sqliteDatabase.query("table_order", columns, "user_id =?",
				new String[] { "" + dataId }, null, null, null);
		try {
			 if (coursor != null) {
		        	while(coursor.moveToNext()){
		        		Order order=new Order();
		        		order.setId(coursor.getLong(0));
		        		order.setOrderNo(coursor.getString(1));
		        		order.setFromProvinceId(coursor.getInt(2));
		        		order.setFromProvinceName(coursor.getString(3));
		        		order.setFromCityId(coursor.getInt(4));
		        		order.setFromCityName(coursor.getString(5));
		        		order.setFromDistrictId(coursor.getInt(6));
		        		order.setFromDistrictName(coursor.getString(7));
		        		order.setFromAddress(coursor.getString(8));
		        		order.setToProvinceId(coursor.getInt(9));
		        		order.setToProvinceName(coursor.getString(10));
		        		order.setToCityId(coursor.getInt(11));
		        		order.setToCityName(coursor.getString(12));
		        		order.setToDistrictId(coursor.getInt(13));
		        		order.setToDistrictName(coursor.getString(14));
		        		order.setToAddress(coursor.getString(15));
		        		order.setSenderName(coursor.getString(16));
		        		order.setSenderTelephone(coursor.getString(17));
		        		order.setExpressOrderNo(coursor.getString(18));
		        		order.setSource(coursor.getString(19));
		        		order.setXdDate(coursor.getString(20));
		        		order.setOrderStatus(coursor.getString(21));
		        		// As in queryAllForBaseOrderNo, this temporary company only carries the
		        		// name from index 22 into an existing express company on the new Order.
		        		ExpressCompany expressCompany=new ExpressCompany(null, coursor.getString(22), "code", "alias","" ,
		        				"description", false, "", "", "", "", null, "");
		        		// netsite_name at index 28 is read ahead of the columns before it. A
		        		// cursor row can be read at any index in any order, so the result is the
		        		// same as reading it in sequence.
		        		order.setNetsiteName(coursor.getString(28));
		        		if(order.getExpressCompany()!=null){
		        			order.getExpressCompany().setName(expressCompany.getName());
						}
		        		if (order.getCourier() != null) {
		        			order.getCourier().setRealname(coursor.getString(23));
							order.getCourier().setMobile(coursor.getString(24));
							order.setCourier(order.getCourier());
						}
		        		if(order.getExpressCompany()!=null){
							order.getExpressCompany().setId(coursor.getLong(25));
						}
		        		
		        		// Index 28 was already read above, so the mapping skips from 27 straight
		        		// to 29 here.
		        		order.setReceiverName(coursor.getString(26));
		        		order.setReceiverTelephone(coursor.getString(27));
		        		order.setBaseOrderNo(coursor.getString(29));
		        		order.setContent(coursor.getString(30));
		        		order.setOrderStatusToCourier(coursor.getInt(31));
		        		order.setOneHour(coursor.getInt(32));
		        		order.setReadFlag(coursor.getInt(33));
		        		order.setGiftorderCode(coursor.getString(34));
		        		order.setGiftMoney(coursor.getDouble(35));
		        		order.setOrderCount(coursor.getInt(36));
		        		order.setLogisticsCompanyName(coursor.getString(37));
		        		listOrder.add(order);
		        	}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(coursor!=null){
				coursor.close();
			}
			closeDB();
		}
		return listOrder;
	}

	@Override
	public Order query(int dataId,long objectId) {
		return null;
	}
	/**
	 * Same mapping again, but rows are matched on the base order number only. Orders with that
	 * number are returned whatever their user_id.
	 */
	public synchronized List<Order> queryForOrderId(int dataId,String baseOrderNo){
		List<Order> listOrder=new ArrayList<Order>();
		String[] columns={"order_id", "order_no", "from_province_id", "from_province_name", "from_city_id", "from_city_name",
				"from_district_id", "from_district_name", "from_address", "to_province_id", "to_province_name", "to_city_id",
				"to_city_name", "to_district_id", "to_district_name", "to_address", "send_name", "sneder_telephone", "express_order_no", 
				"source", "xd_date", "order_status", "express_company_name", "courier_name", "courier_mobile", "logistics_company_id", 
				"receiver_name", "receiver_telephone", "netsite_name", "base_order_no", "content", "order_status_to_courier", "one_hour", 
				"read_flag", "gift_order_code", " gift_money", "order_count", "logistics_company"};
		openDB();
		// The base order number is passed as the single selection argument.
		Cursor coursor = sqliteDatabase.query("table_order", columns, "base_order_no =?",
				new String[] {baseOrderNo }, null, null, null);
		try {
			 if (coursor != null) {
		        	while(coursor.moveToNext()){
		        		Order order=new Order();
		        		order.setId(coursor.getLong(0));
		        		order.setOrderNo(coursor.getString(1));
		        		order.setFromProvinceId(coursor.getInt(2));
		        		order.setFromProvinceName(coursor.getString(3));
		        		order.setFromCityId(coursor.getInt(4));
		        		order.setFromCityName(coursor.getString(5));
		        		order.setFromDistrictId(coursor.getInt(6));
		        		order.setFromDistrictName(coursor.getString(7));
		        		order.setFromAddress(coursor.getString(8));
		        		order.setToProvinceId(coursor.getInt(9));
		        		order.setToProvinceName(coursor.getString(10));
		        		order.setToCityId(coursor.getInt(11));
		        		order.setToCityName(coursor.getString(12));
		        		order.setToDistrictId(coursor.getInt(13));
		        		order.setToDistrictName(coursor.getString(14));
		        		order.setToAddress(coursor.getString(15));
		        		order.setSenderName(coursor.getString(16));
		        		order.setSenderTelephone(coursor.getString(17));
		        		order.setExpressOrderNo(coursor.getString(18));
		        		order.setSource(coursor.getString(19));
		        		order.setXdDate(coursor.getString(20));
		        		order.setOrderStatus(coursor.getString(21));
		        		order.setNetsiteName(coursor.getString(28));
		        		if(order.getExpressCompany()!=null){
		        			// Here the name at index 22 is set directly, without the temporary
		        			// company that the other two queries build.
		        			order.getExpressCompany().setName(coursor.getString(22));
						}
		        		if (order.getCourier() != null) {
		        			order.getCourier().setRealname(coursor.getString(23));
							order.getCourier().setMobile(coursor.getString(24));
							order.setCourier(order.getCourier());
						}
		        		if(order.getExpressCompany()!=null){
							order.getExpressCompany().setId(coursor.getLong(25));
						}
		        		
		        		order.setReceiverName(coursor.getString(26));
		        		order.setReceiverTelephone(coursor.getString(27));
		        		order.setBaseOrderNo(coursor.getString(29));
		        		order.setContent(coursor.getString(30));
		        		order.setOrderStatusToCourier(coursor.getInt(31));
		        		order.setOneHour(coursor.getInt(32));
		        		order.setReadFlag(coursor.getInt(33));
		        		order.setGiftorderCode(coursor.getString(34));
		        		order.setGiftMoney(coursor.getDouble(35));
		        		order.setOrderCount(coursor.getInt(36));
		        		order.setLogisticsCompanyName(coursor.getString(37));
		        		listOrder.add(order);
		        	}
				}
			
		} catch (Exception e) {
			// As in the other queries, a failure is printed and the orders read before it are
			// still returned.
			e.printStackTrace();
		}finally{
			if(coursor!=null){
				coursor.close();
			}
			closeDB();
		}
		return listOrder;
	}
	@Override
	public int getSize(int dataId) {
		return 0;
	}

}
