/*
 * Pages through the gift coupons of a mobile number. The refresh overloads and loadMoreData each
 * build a parameter map and hand it to the inherited loadData; they differ only in which filters
 * they send. dealJsonResult replaces the coupon list and reads the price, the server date and the
 * coupon sum from the response's "result" object. Callers read all of these back through the
 * getters.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.GiftCertificates;
import com.calrator.user.entity.Price;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMyCouponDAO extends BaseDAO {

    private final String actionName = "personalCenter/getAllGiftByMobile";

    private List<GiftCertificates> data;
    private double giftSumMoney;
    private Price price;
    /**
     * Server date text; it stays empty until a response is handled.
     */
    private String nowData = "";


    public GetMyCouponDAO() {
    }


    public List<GiftCertificates> getRequstResult() {
        return data;
    }

    public double getSumMoney() {
        return giftSumMoney;
    }
    public String getNowData(){return nowData;}

    /**
     * Fullest query: route filters (company, start and end province), gift type and freight. Every
     * value goes into the map as given, so a null string is stored as null.
     */
    public void refresh(String mobile, int page, int pageNum, int isUse,
                        String expressId, String startPro, String endPro,
                        String giftType,String freight){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("page",page);
        params.put("pageNum",pageNum);
        params.put("isUse",isUse);
        params.put("expressCompanyId",expressId);
        params.put("startProvinceName",startPro);
        params.put("endProvinceName",endPro);
        params.put("giftType",giftType);
        params.put("freight",freight);
        loadData(params);
    }

    /**
     * Same filters as the overload above, without freight.
     */
    public void refresh(String mobile, int page, int pageNum, int isUse,
                        String expressId, String startPro, String endPro, String giftType) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("page",page);
        params.put("pageNum",pageNum);
        params.put("isUse",isUse);
        params.put("expressCompanyId",expressId);
        params.put("startProvinceName",startPro);
        params.put("endProvinceName",endPro);
        params.put("giftType",giftType);
        loadData(params);
    }
    /**
     * Sends only mobile, paging, use state and gift type, with no route filters.
     */
    public void refresh(String mobile, int page, int pageNum, int isUse,
                        String giftType) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("page",page);
        params.put("pageNum",pageNum);
        params.put("isUse",isUse);
        params.put("giftType",giftType);
        loadData(params);
    }

    /**
     * Paging call that sends a gift id, under the key written here, in place of the filters.
     */
    public void loadMoreData(String mobile, int page, int pageNum, Long giftId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("page",page);
        params.put("pageNum",pageNum);
        params.put("gitfId", giftId);
        loadData(params);
    }

    public Price getPrice() {
        return price;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        // A new list for each response means a later page holds only its own coupons, so callers
        // keep earlier pages themselves.
        data = new ArrayList<GiftCertificates>();
        JSONObject json = result.optJSONObject("result");
        // price is read as text with optString, so a nested object arrives as its JSON text and
        // fastjson parses it into a Price bean.
        price = JSON.parseObject(json.optString("price"),Price.class);
        nowData = json.optString("nowDate");
        giftSumMoney = json.optDouble("giftSumMoney");
        JSONArray jsonArray = json.optJSONArray("listGifts");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject couponObj = jsonArray.optJSONObject(i);
            // Coupons are copied field by field in the GiftCertificates constructor's order;
            // missing strings come out as "", missing numbers as 0, and a missing giftMoney as
            // NaN.
            data.add(new GiftCertificates(
                    couponObj.optLong("id"),
                    couponObj.optString("giftName"),
                    couponObj.optString("giftOrderCode"),
                    couponObj.optDouble("giftMoney"),
                    couponObj.optString("giftCreateDate"),
                    couponObj.optString("giftCommencement"),
                    couponObj.optString("giftEndDate"),
                    couponObj.optLong("userId"),
                    couponObj.optString("senderTelephone"),
                    couponObj.optString("wxOpenID"),
                    couponObj.optInt("giftBatch"),
                    couponObj.optString("giftBatchRemark"),
                    couponObj.optString("baseOrderCode"),
                    couponObj.optInt("isUse"),
                    couponObj.optString("remark"),
                    couponObj.optString("invitedMobile")
                    ));
        }
    }
}
