/*
 * Stores and reads the user's coupons (GiftCertificates) in coupon_table, keyed by the user_id
 * column. The two insert methods copy each coupon field into a row. queryAll rebuilds the objects
 * for one user, and deleteAll removes that user's rows. Each call opens the database through
 * BaseDBHelper and closes it before returning, so calls never share an open connection.
 */
package com.calrator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calrator.user.base.db.BaseDBHelper;
import com.calrator.user.entity.GiftCertificates;

import java.util.ArrayList;
import java.util.List;

public class MyCouponDBHelper extends BaseDBHelper<GiftCertificates> {
    public MyCouponDBHelper(Context context) {
        super(context);
    }

    @Override
    public long insert(long userId, GiftCertificates data) {
        openDB();
        ContentValues values = new ContentValues();
        // user_id holds the owner passed in, and it is the column that queryAll and deleteAll
        // filter on. userId below is the coupon's own field, stored separately.
        values.put("user_id", Long.valueOf(userId));
        values.put("id", data.getId());
        values.put("giftName", data.getGiftName());
        values.put("giftOrderCode", data.getGiftOrderCode());
        values.put("giftMoney", data.getGiftMoney());
        values.put("giftCreateDate", data.getGiftCreateDate());
        values.put("giftCommencement", data.getGiftCommencement());
        values.put("giftEndDate", data.getGiftEndDate());
        values.put("userId", data.getUserId());
        values.put("senderTelephone", data.getSenderTelephone());
        values.put("giftBatch", data.getGiftBatch());
        values.put("giftBatchRemark", data.getGiftBatchRemark());
        values.put("baseOrderCode", data.getBaseOrderCode());
        values.put("isUse", data.getIsUse());
        values.put("remark", data.getRemark());
        // The result is the new row id, or -1 when SQLiteDatabase.insert fails.
        long l = sqliteDatabase.insert("coupon_table", null, values);
        closeDB();
        return l;
    }

    @Override
    public long insert(long userId, List<GiftCertificates> dataList) {
        openDB();
        // One ContentValues is reused for every coupon. Each pass puts the same fifteen keys, so
        // every value from the previous coupon is overwritten before the next insert.
        ContentValues values = new ContentValues();
        // Only the last insert's row id is returned, so three coupons give the id of the third
        // row. An empty list writes nothing and returns 0.
        long l = 0l;
        for (GiftCertificates data : dataList) {
            values.put("user_id", Long.valueOf(userId));
            values.put("id", data.getId());
            values.put("giftName", data.getGiftName());
            values.put("giftOrderCode", data.getGiftOrderCode());
            values.put("giftMoney", data.getGiftMoney());
            values.put("giftCreateDate", data.getGiftCreateDate());
            values.put("giftCommencement", data.getGiftCommencement());
            values.put("giftEndDate", data.getGiftEndDate());
            values.put("userId", data.getUserId());
            values.put("senderTelephone", data.getSenderTelephone());
            values.put("giftBatch", data.getGiftBatch());
            values.put("giftBatchRemark", data.getGiftBatchRemark());
            values.put("baseOrderCode", data.getBaseOrderCode());
            values.put("isUse", data.getIsUse());
            values.put("remark", data.getRemark());
            l = sqliteDatabase.insert("coupon_table", null, values);
        }
        closeDB();
        return l;
    }

    @Override
    public int update(long userId, GiftCertificates object) {
        return 0;
    }

    @Override
    public int delete(int userId, long dataId) {
        return 0;
    }

    @Override
    public int deleteAll(int userId) {
        openDB();
        // The result is the number of rows removed for that user, or 0 if there were none.
        int l = sqliteDatabase.delete("coupon_table", "user_id =?", new String[]{userId + ""});
        closeDB();
        return l;
    }

    @Override
    public List<GiftCertificates> queryAll(long userId) {
        Cursor cursor = null;
        List<GiftCertificates> couponList = new ArrayList<>();
        // The order here fixes the cursor indexes used below: id is 0 and remark is 13. Adding or
        // moving a column means renumbering every getter.
        String[] columns = new String[]{"id", "giftName", "giftOrderCode", "giftMoney",
                "giftCreateDate", "giftCommencement", "giftEndDate", "userId", "senderTelephone", "giftBatch",
                "giftBatchRemark", "baseOrderCode", "isUse", "remark"};
        try {
            openDB();

            // A user with no rows gets an empty list.
            cursor = sqliteDatabase.query("coupon_table", columns, "user_id =?", new String[]{userId + ""}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GiftCertificates couponData = new GiftCertificates();
                    couponData.setId(cursor.getLong(0));
                    couponData.setGiftName(cursor.getString(1));
                    couponData.setGiftOrderCode(cursor.getString(2));
                    couponData.setGiftMoney(cursor.getDouble(3));
                    couponData.setGiftCreateDate(cursor.getString(4));
                    couponData.setGiftCommencement(cursor.getString(5));
                    couponData.setGiftEndDate(cursor.getString(6));
                    couponData.setUserId(cursor.getLong(7));
                    couponData.setSenderTelephone(cursor.getString(8));
                    couponData.setGiftBatch(cursor.getInt(9));
                    couponData.setGiftBatchRemark(cursor.getString(10));
                    couponData.setBaseOrderCode(cursor.getString(11));
                    couponData.setIsUse(cursor.getInt(12));
                    couponData.setRemark(cursor.getString(13));
                    couponList.add(couponData);
                }
            }
        } catch (Exception e) {
            // A failure part way through is only logged. The coupons read so far are still
            // returned, and the list is never null.
            e.printStackTrace();
        } finally {
            // The cursor is closed before closeDB, so it is released even when reading throws.
            if (cursor != null)
                cursor.close();
            closeDB();
        }
        return couponList;
    }

    @Override
    public GiftCertificates query(int userId, long dataId) {
        return null;
    }

    @Override
    public int getSize(int userId) {
        return 0;
    }
}
