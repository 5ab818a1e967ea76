/*
 * Keeps a second shopping-car store whose onCreate builds one seven-column table the first time
 * the file is opened. The public constants give callers the column text. onUpgrade has an empty
 * body, so raising VERSION records the new number but leaves the table and its rows as they were.
 */
package com.calrator.user.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This is a database file separate from calrator_user.db. Both contain a table named
 * shopping_car_table, but their columns differ, and rows written to one never appear in
 * the other.
 */
public class ShoppingDBHelper extends SQLiteOpenHelper {
    // 数据库名称
    private static final String DATABASE_NAME = "calrator_user_shopping.db";



    public static final String SHOPPING_CAR_TABLE = "shopping_car_table";
    /**
     * Of these constants, only user_id, product_id, product_name, product_price,
     * product_discountPrice and product_carouselPic are columns of the created table; goods_count
     * is the seventh. The PRODUCT_ names below, product_freight included, are not columns here.
     */
    public static final String PRODUCT_ID = "product_id";
    public static final String USER_ID = "user_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String PRODUCT_CAROUSELPIC = "product_carouselPic";
    public static final String PRODUCT_DISCOUNTPRICE = "product_discountPrice";

    /**商品表字段**/
    public static final String PRODUCT_GROUPID ="product_groupId";//商品所属分类组
    public static final String PRODUCT_DESCRIBE = "product_describe";//商品描述
    public static final String PRODUCT_SPECIFICATIONS ="product_specifications"; //商品规格
    public static final String PRODUCT_CREATETIME= "product_createTime";//上架时间
    public static final String PRODUCT_ISEXTEND = "product_isExtend";//是否有扩展属性
    public static final String PRODUCT_ENABLE = "product_enable";    //是否启用标识
    public static final String PRODUCT_DESCRIBEPIC = "product_describePic";//介绍页图片地址
    public static final String PRODUCT_KEYWORD ="product_keyWord";//关键字
    public static final String PRODUCT_STARTTIME = "product_startTime"; // 配送开始时间
    public static final String PRODUCT_ENDTIME = "product_endTime"; //配送结束时间
    public static final String PRODUCT_TOTALCOUNT ="product_totalCount";
    public static final String PRODUCT_EXTENDFILED1 = "product_extendFiled1";//商品扩展字段1
    public static final String PRODUCT_EXTENDFILED2 = "product_extendFiled2";//商品扩展字段2
    public static final String PRODUCT_FREIGHT = "product_freight";
    public static final String PRODUCT_COUNT ="product_count";//数量

    /**
     * Since onUpgrade does nothing, changing this number alone never alters the schema. Lowering
     * it still throws from the inherited onDowngrade.
     */
    private static final int VERSION = 6;

    /**
     * The file is opened and created lazily, on the first database request.
     */
    public ShoppingDBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key is declared, so each insert adds a row, and prices and counts are stored as text.
        String sqlShoppingCar = "CREATE TABLE shopping_car_table (user_id INTEGER,product_id NVARCHAR(20),product_name NVARCHAR(20),product_discountPrice NVARCHAR(20),product_carouselPic NVARCHAR(60),product_price NVARCHAR(20),goods_count NVARCHAR(20))";
        db.execSQL(sqlShoppingCar);

    }


    /**
     * This only delegates; the first call runs onCreate on a new file.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();

    }


    /**
     * This runs in SQLiteOpenHelper's transaction when VERSION exceeds the stored version. With no
     * statements, the commit only stores the new number, so a column added to onCreate never
     * reaches a file that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
