/*
 * Holds the table and column names for the app's main SQLite file and the CREATE statements that
 * build its tables. SQLiteOpenHelper runs onCreate once for a new file, and runs onUpgrade when
 * the stored version is below VERSION. onUpgrade removes every table that onCreate builds and then
 * calls onCreate again, so the two methods must list the same tables. Some statements build their
 * SQL from the public constants and others spell the names out literally, so a rename is safe only
 * where the SQL reads the constant.
 */
package com.calrator.user.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrator.user.util.LogUtils;

/**
 * Opens calrator_user.db at schema VERSION and creates ten tables on first open. Any version
 * increase drops and recreates every table, so no local row survives a schema change.
 */
public class MyDBHelper extends SQLiteOpenHelper {
    // 数据库名称
    private static final String DATABASE_NAME = "calrator_user.db";

    /**
     * Only onUpgrade reads this. onCreate's city statement writes table_city and its columns
     * literally, so renaming this or any CITY_ constant leaves the created schema unchanged.
     */
    public static final String TABLE_CITY = "table_city";
    /**
     * ID, LOGISTICS_ID, COUPON_ID, QUERY_RECORD_ID and PICTURE_ID all hold "id". coupon_table's id
     * column is built from ID.
     */
    public static final String ID = "id";
    public static final String CITY_REGION_ID = "region_id";
    /**
     * CITY_USER_ID, USER_ID and ADDRESS_USER_ID hold the same text, so all three name the user_id
     * column in any table that declares it.
     */
    public static final String CITY_USER_ID = "user_id";
    public static final String CITY_REGION_NAME = "region_name";
    public static final String CITY_DIPLAY_ORDER = "display_order";
    public static final String CITY_PARENT_ID = "parent_id";
    public static final String CITY_LEVEL = "level";
    public static final String CITY_SEQUENCE = "sequence";
    public static final String CITY_ENABLE = "enabled";



    // 表名称expressCompany
    public static String TABLE_EXPRESS = "table_picture";
    // 表字段
    public static final String NAME = "name";
    /**
     * NAME through TOTAL match the columns written literally in sqlExpressCompany. That statement
     * does not read these constants, so a constant and its column must be changed together.
     */
    public static final String ALIAS = "alias";
    public static final String TELEPHONE = "telephone";
    public static final String DESCRIPTION = "description";
    public static final String WX_URL = "wxUrl";
    public static final String LOG_URL = "logUrl";
    public static final String GET_TIME = "getTime";
    public static final String TOTAL = "total";
    public static final String APP_LOGO_URL = "app_logo_url";

    //订单中心快递信息的表字段
    public static final String FROM_PROVINCE_NAME = "from_province_name";
    /**
     * sqlMyOrder is built from these constants. Renaming one renames the column only in newly
     * created files; an existing file keeps the old name until VERSION rises and onUpgrade
     * rebuilds the table.
     */
    public static final String FROM_PROBINCE_ID ="from_province_id";
    public static final String FROM_CITY_NAME="from_city_name";
    public static final String FROM_CITY_ID="from_city_id";
    public static final String FROM_DISTRICT_ID="from_district_id";
    public static final String FROM_DISTRICT_NAME="from_district_name";
    public static final String FROM_ADDRESS="from_address";
    public static final String TO_PROVINED_NAME="to_province_name";
    public static final String TO_PROVINED_ID="to_province_id";
    public static final String TO_CITY_NAME="to_city_name";
    public static final String TO_CITY_ID="to_city_id";
    public static final String TO_DISTRICT_ID="to_district_id";
    public static final String TO_DISTRICT_NAME="to_district_name";
    public static final String TO_ADDRESS="to_address";
    public static final String EXPRESS_ORDER_NO="express_order_no";
    public static final String SEND_NAME="send_name";
    public static final String SENDER_TELEPHONE="sneder_telephone";
    public static final String SOURCE="source";
    public static final String XD_DATE="xd_date";
    public static final String ORDER_STATUS="order_status";
    public static final String EXPRESS_COMPANY_NAME="express_company_name";
    public static final String COURIER_NAME="courier_name";
    public static final String COURIER_MOBILE="courier_mobile";
    public static final String RECEIVER_SEND_NAME="receiver_name";
    public static final String RECEIVER_TELEPHONE="receiver_telephone";
    public static final String NETSITE_NAME="netsite_name";
    public static final String BASE_ORDER_NO="base_order_no";
    public static final String ORDER_CONTENT="content";
    public static final String ORDER_STATUS_TO_COURIER="order_status_to_courier";
    public static final String ONE_HOUR="one_hour";
    public static final String READ_FLAG="read_flag";
    public static final String ORDER_NO = "order_no";
    /**
     * goods_count is not a column of table_order. It appears only in the shopping-car statement,
     * which spells it literally.
     */
    public static final String GOODS_COUNT = "goods_count";
    public static final String ORDER_COUNT = "order_count";
    
    /**
     * table_order has no primary key, so order_id is not checked for uniqueness and inserting the
     * same order twice stores two rows.
     */
    public static final String ORDER_ID = "order_id";
    public static final String LOGISTICS_ID = "id";
    public static final String GIFT_ORDER_CODE = "gift_order_code";
    /**
     * sqlMyOrder declares this column, and order_count, with type INTEGET. SQLite gives integer
     * affinity to any declared type containing INT, so numeric text stored here is kept as an
     * integer.
     */
    public static final String GIFT_MONEY = " gift_money";
    //快递公司名称
    public static final String LOGISTICS_COMPANY_NAME="logistics_company";
    //快递公司ID
    public static final String LOGISTICS_COMPANY_ID="logistics_company_id";

    //地址表字段
    public static final String ADDRESS_PROVINCE_NAME = "province_name";
    public static final String ADDRESS_PROVINCE_ID = "province_id";
    public static final String ADDRESS_CITY_NAME = "city_name";
    public static final String ADDRESS_CITY_ID = "city_id";
    public static final String ADDRESS_DISTRICT_NAME = "district_name";
    public static final String ADDRESS_DISTRICT_ID = "district_id";
    public static final String ADDRESS_PHONE = "user_phone";
    /**
     * address_id is INTEGER PRIMARY KEY, which SQLite treats as the rowid. Inserting null or
     * leaving it out assigns the next rowid, and reusing an existing value fails the key
     * constraint.
     */
    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS_DETAILE = "detail_address";
    public static final String ADDRESS_USER_ID = "user_id";
    /**
     * This column is NOT NULL, so any insert into table_address that leaves it out throws a
     * constraint error.
     */
    public static final String ADDRESS_TYPE = "address_type";
    public static final String ADDRESS_NAME = "user_name";
    public static final String ADDRESS_CREATE_TIME = "user_create_time";
    public static final String ADDRESS_TAG = "address_tag";
    /**
     * Latitude and longitude are declared NVARCHAR, which gives TEXT affinity, so a number
     * inserted here is stored and read back as text.
     */
    public static final String ADDRESS_LATITUDE = "address_latitude";
    public static final String ADDRESS_LNGTITUDE = "address_lngtitude";

    //优惠券表字段
    public static final String COUPON_ID = "id";
    public static final String COUPON_GIFT_NAME = "giftName";
    public static final String COUPON_IS_USE = "isUse";
    public static final String COUPON_GIFT_MONEY = "giftMoney";
    public static final String COUPON_GIFT_ORDER_CODE = "giftOrderCode";
    public static final String COUPON_GIFT_CREATE_DATE = "giftCreateDate";
    public static final String COUPON_COMMENCEMENT = "giftCommencement";
    public static final String COUPON_GIFT_END_DATE = "giftEndDate";
    /**
     * userId is a different column from USER_ID's user_id. sqlCoupon declares both, so
     * coupon_table has two separate user columns.
     */
    public static final String COUPON_USER_ID = "userId";
    public static final String COUPON_SENDER_TELEPHONE = "senderTelephone";
    public static final String COUPON_GIFT_BATCH = "giftBatch";
    public static final String COUPON_GIFT_BATCH_REMARK = "giftBatchRemark";
    public static final String COUPON_BASE_ORDER_CODE = "baseOrderCode";
    public static final String COUPON_REMARK = "remark";


    //查询表字段
    public static final String QUERY_RECORD_ID = "id";
    /**
     * SQLite matches column names without regard to case, so order_no also refers to this column
     * in query_record_table.
     */
    public static final String QUERY_RECORD_ORDER_NO = "order_No";
    public static final String QUERY_RECORD_COMPLETE = "complete";
    public static final String QUERY_RECORD_NOTE = "note";
    public static final String QUERY_RECORD_CREATE_TIME = "create_time";
    public static final String QUERY_RECORD_STATUS = "c_status";
    public static final String QUERY_RECORD_COUNT = "s_count";
    public static final String QUERY_RECORD_PHONE = "phone";
    public static final String QUERY_RECORD_SOURCE = "source";
    public static final String QUERY_RECORD_NAME = "c_name";
    public static final String QUERY_RECORD_LOGO_URL = "logo_url";
    public static final String QUERY_RECORD_CNABBR = "c_nabbr";

    /**
     * These are the columns of picture_table (TABLE_PICTURE), which is a different table from
     * table_picture, the name held in TABLE_EXPRESS.
     */
    public static final String PICTURE_ADDRESS = "pic_address";
    public static final String PICTURE_NAME = "pic_name";
    public static final String PICTURE_URL = "url";
    public static final String PICTURE_DESC = "pic_desc";
    public static final String PICTURE_ID = "id";


    /**
     * sqlCoupon, sqlSelectRecord, sqlPicture, sqlAddress and most of onUpgrade write these table
     * names literally instead of reading these constants.
     */
    public static final String TABLE_COUPON = "coupon_table";
    public static final String TABLE_QUERY_RECORD = "query_record_table";
    public static final String TABLE_PICTURE = "picture_table";
    public static final String TABLE_ADDRESS = "table_address";

    public static final String LOGISTICS_COURIER_ID = "courier_id";
    public static final String LOGISTICS_LOGO_URL = "logistics_logo_url";
    public static final String LOGISTICS_LETTERS = "logistics_letters";
    public static final String LOGISTICS_NAME = "logistics_name";
    public static final String LOGISTICS_TYPE = "logistics_type";
    public static final String LOGISTICS_PHONE = "logistics_phone";
    public static final String TABLE_LOGISTICS = "logistics_table";

    /**
     * In the main file, shopping_car_table has only user_id, product_id, product_name,
     * product_price, product_discountPrice, product_carouselPic, goods_count and product_freight.
     * The other PRODUCT_ names below are not among its columns.
     */
    public static final String SHOPPING_CAR_TABLE = "shopping_car_table";
    public static final String PRODUCT_ID = "product_id";
    public static final String USER_ID = "user_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String PRODUCT_CAROUSELPIC = "product_carouselPic";
    public static final String PRODUCT_DISCOUNTPRICE = "product_discountPrice";
    public static final String PRODUCT_FREIGHT = "product_freight";
    public static final String PRODUCT_GROUPID = "product_groupId";
    public static final String PRODUCT_DESCRIBE = "product_describe";
    public static final String PRODUCT_SPECIFICATIONS = "product_specifications";
    public static final String PRODUCT_CREATETIME = "product_createTime";
    public static final String PRODUCT_ISEXTEND = "product_isExtend";
    public static final String PRODUCT_ENABLE = "product_enable";
    public static final String PRODUCT_DESCRIBEPIC = "product_describePic";
    public static final String PRODUCT_KEYWORD = "product_keyWord";
    public static final String PRODUCT_STARTTIME = "product_startTime";
    public static final String PRODUCT_ENDTIME = "product_endTime";
    public static final String PRODUCT_TOTALCOUNT = "product_totalCount";
    public static final String PRODUCT_EXTENDFILED1 = "product_extendFiled1";
    public static final String PRODUCT_EXTENDFILED2 = "product_extendFiled2";
    public static final String PRODUCT_COUNT = "product_count";



    //历史搜索记录表字段
    public static final String HISTORY_SEARCH_TABLE = "history_search_table";
    /**
     * history_search_table has no key, so repeating a search stores another row. CREATE_TIME holds
     * the same text as QUERY_RECORD_CREATE_TIME.
     */
    public static final String SEARCH_TEXT = "search_text";
    public static final String SEARCH_FLAG = "search_flag";
    public static final String CREATE_TIME = "create_time";
    // 表结构
    String sqlExpressCompany = "create table " + TABLE_EXPRESS
            + " (id INTEGER,name NVARCHAR(20)," + "alias NVARCHAR(40),telephone  NVARCHAR(15),description NVARCHAR(50),logUrl NVARCHAR(50),wxUrl NVARCHAR(50),getTime NVARCHAR(40),total NVARCHAR(40))";
    // 表结构
    String sqlMyOrder = "CREATE TABLE table_order (" + ORDER_ID
            + " INTEGER," + USER_ID + " INTEGER," + ORDER_NO + " NVARCHAR(50)," + FROM_PROBINCE_ID + " INTEGER,"+FROM_PROVINCE_NAME+" NVARCHAR(20),"+FROM_CITY_ID+" INTEGER,"+FROM_CITY_NAME+" NVARCHAR(20),"+FROM_DISTRICT_ID+" INTEGER,"+FROM_DISTRICT_NAME+" NVARCHAR(20),"+FROM_ADDRESS+" NVARCHAR(50),"+TO_PROVINED_ID+" INTEGER,"+TO_PROVINED_NAME+" NVARCHAR(20),"+TO_CITY_ID+" INTEGER,"+
            TO_CITY_NAME+" NVARCHAR(20),"+TO_DISTRICT_ID+" INTEGER,"+TO_DISTRICT_NAME+" NVARCHAR(50),"+TO_ADDRESS+" NVARCHAR(50),"+SEND_NAME+" NVARCHAR(50),"+SENDER_TELEPHONE+" NVARCHAR(20),"+EXPRESS_ORDER_NO+" NVARCHAR(50),"+SOURCE+" NVARCHAR(20),"+XD_DATE+" NVARCHAR(50),"+
            ORDER_STATUS+" NVARCHAR(20),"+EXPRESS_COMPANY_NAME+" NVARCHAR(50),"+COURIER_NAME+" NVARCHAR(30),"+COURIER_MOBILE+" NVARCHAR(20),"+LOGISTICS_COMPANY_ID+" INTEGER,"+RECEIVER_SEND_NAME+" NVARCHAR(50),"+RECEIVER_TELEPHONE+" NVARCHAR(20),"+NETSITE_NAME+" NVARCHAR(50),"+BASE_ORDER_NO+" NVARCHAR(50),"+
            ORDER_CONTENT+" NVARCHAR(50),"+ORDER_STATUS_TO_COURIER+" NVARCHAR(20),"+ONE_HOUR+" INTEGER,"+READ_FLAG+" INTEGER,"+GIFT_ORDER_CODE+" NVARCHAR(50),"+GIFT_MONEY+" INTEGET,"+ORDER_COUNT+" INTEGET,"+LOGISTICS_COMPANY_NAME+" NVARCHAR(50))";


    /**
     * SQLite gives NVARCHAR(n) TEXT affinity and does not enforce the length, so a value longer
     * than the declared size is stored whole. This table has no key, so rows may repeat.
     */
    String sqlSelectRecord = "CREATE TABLE query_record_table (" + QUERY_RECORD_ID
            + " INTEGER,"+USER_ID+" INTEGER," + QUERY_RECORD_ORDER_NO + " NVARCHAR(40)," + QUERY_RECORD_COMPLETE + " NVARCHAR(50)," + QUERY_RECORD_NOTE + " TEXT,"
            + QUERY_RECORD_CREATE_TIME + " NVARCHAR(40)," + QUERY_RECORD_STATUS+ " INTEGER,"+QUERY_RECORD_COUNT+" INTEGER,"
            +QUERY_RECORD_PHONE+" NVARCHAR(50),"+QUERY_RECORD_SOURCE+ " NVARCHAR(50),"+QUERY_RECORD_NAME+" NVARCHAR(50),"
            +QUERY_RECORD_CNABBR+" NVARCHAR(50),"+QUERY_RECORD_LOGO_URL+" NVARCHAR(50))";



    /**
     * The id column comes from ID, which holds the same text as COUPON_ID. No key is declared, so
     * the same coupon id can appear in more than one row.
     */
    String sqlCoupon = "CREATE TABLE coupon_table (" + ID
            + " INTEGER,"+ USER_ID +" INTEGER," +COUPON_GIFT_NAME+" NVARCHAR(30)," + COUPON_GIFT_MONEY + " INTEGER," + COUPON_GIFT_ORDER_CODE + " NVARCHAR(50),"
            + COUPON_GIFT_CREATE_DATE + " NVARCHAR(40)," + COUPON_COMMENCEMENT+ " NVARCHAR(40),"+COUPON_GIFT_END_DATE+
            " NVARCHAR(40),"+COUPON_USER_ID+" INTEGER," +COUPON_SENDER_TELEPHONE +" NVARCHAR(20)," +COUPON_GIFT_BATCH +" INTEGER," +COUPON_GIFT_BATCH_REMARK +" NVARCHAR(40),"
            +COUPON_BASE_ORDER_CODE+" NVARCHAR(40),"+COUPON_IS_USE+" INTEGER,"+COUPON_REMARK+" NVARCHAR(40))";


    /**
     * picture_table has no key, and PICTURE_URL, PICTURE_NAME and the other names match the
     * literal column text.
     */
    String sqlPicture = "CREATE TABLE picture_table (" + PICTURE_ID + " INTEGER," + PICTURE_ADDRESS
            + " NVARCHAR(50)," + PICTURE_DESC + " NVARCHAR(50)," + PICTURE_NAME + " NVARCHAR(40), " + PICTURE_URL + " NVARCHAR(40))";


    /**
     * id is INTEGER PRIMARY KEY, so it aliases the rowid as in table_address. Only table_city,
     * table_address and this table declare a key, and courier_id may repeat across rows.
     */
    String logisticsPicture = "CREATE TABLE logistics_table (" + LOGISTICS_COURIER_ID + " INTEGER," + LOGISTICS_ID
            + " INTEGER PRIMARY KEY," + LOGISTICS_LOGO_URL + " NVARCHAR(50)," + LOGISTICS_LETTERS + " NVARCHAR(10), " + LOGISTICS_NAME + " NVARCHAR(40), " + LOGISTICS_TYPE
            + " INTEGER, " + LOGISTICS_PHONE + " NVARCHAR(40))";


    /**
     * The number is stored in the file's user_version. Raising it makes the next open call
     * onUpgrade. Lowering it makes the inherited onDowngrade throw, because this class does not
     * override it.
     */
    private static final int VERSION = 11;
    /**
     * onUpgrade drops the table named here, while sqlMyOrder writes table_order literally.
     */
    public static final String TABLE_ORDER = "table_order";

    /**
     * The null CursorFactory selects the default cursor. The file is not opened or created here;
     * that happens on the first getWritableDatabase or getReadableDatabase call.
     */
    public MyDBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);

    }

    /**
     * SQLiteOpenHelper runs this inside one transaction for a brand-new file. If any execSQL
     * throws, the tables already created are rolled back and no version is recorded, so the next
     * open runs onCreate again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // region_id is the key, so there is one row per region, and user_id is not part of that
        // key.
        String sqlCity = "CREATE TABLE table_city(region_id INTEGER PRIMARY KEY,user_id INTEGER,region_name NVARCHAR(12),level INTEGER,parent_id INTEGER,display_order INTEGER,sequence INTEGER,enabled INTEGER)";
        String sqlAddress = "CREATE TABLE table_address(address_id INTEGER PRIMARY KEY,user_id INTEGER,district_name NVARCHAR(12),district_id INTEGER,city_name NVARCHAR(12),city_id INTEGER,province_name NVARCHAR(12),province_id INTEGER,detail_address NVARCHAR(100),user_phone NVARCHAR(20)," +
                "address_latitude NVARCHAR(20),address_lngtitude NVARCHAR(20),address_type INTEGER NOT NULL,user_name NVARCHAR(10),address_tag NVARCHAR(10),user_create_time NVARCHAR(40))";
        // This table has no key, and prices and goods_count are stored as text. Adding the same
        // product for a user twice therefore stores two rows instead of raising a count.
        String sqlShoppingCar = "CREATE TABLE shopping_car_table (user_id INTEGER,product_id NVARCHAR(20),product_name NVARCHAR(20),product_price NVARCHAR(20),product_discountPrice NVARCHAR(20),product_carouselPic NVARCHAR(60),goods_count NVARCHAR(20),product_freight NVARCHAR(20))";
        String sqlHistorySearch = "CREATE TABLE history_search_table (search_text NVARCHAR(20),search_flag NVARCHAR(10),create_time  NVARCHAR(10))";
        //创建数据库
        db.execSQL(sqlCity);
        // No statement declares a foreign key, so the order of these creates does not matter to
        // SQLite.
        db.execSQL(sqlExpressCompany);
        db.execSQL(sqlMyOrder);
        db.execSQL(sqlCoupon);
        db.execSQL(sqlSelectRecord);
        db.execSQL(sqlPicture);
        db.execSQL(sqlAddress);
        db.execSQL(logisticsPicture);
        db.execSQL(sqlShoppingCar);
        db.execSQL(sqlHistorySearch);
        // This line runs only when all ten execSQL calls returned without throwing.
        LogUtils.e("MyDBHelper", "数据库创建成功");

    }


    /**
     * This only delegates. The first call opens the file and triggers onCreate or onUpgrade, and
     * it can throw SQLiteException if the file cannot be opened for writing.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();

    }


    /**
     * oldVersion and newVersion are ignored, so an upgrade from any earlier version takes the same
     * path. "if exists" keeps a missing table from aborting the rebuild.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE_CITY );
        // TABLE_EXPRESS is a non-final static field. This line drops whatever name it holds now,
        // while sqlExpressCompany captured its value when this helper was constructed.
        db.execSQL("drop table if exists "+TABLE_EXPRESS);
        db.execSQL("drop table if exists "+TABLE_ORDER);
        db.execSQL("drop table if exists coupon_table");
        db.execSQL("drop table if exists query_record_table");
        db.execSQL("drop table if exists picture_table");
        db.execSQL("drop table if exists table_address");
        db.execSQL("drop table if exists logistics_table");
        db.execSQL("drop table if exists shopping_car_table");
        db.execSQL("drop table if exists history_search_table");
        // This rebuild runs inside the upgrade's transaction, so a failing create rolls back the
        // drops as well.
        onCreate(db);
    }

}
