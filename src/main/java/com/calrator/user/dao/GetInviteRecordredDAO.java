/*
 * Loads the red gift records tied to a mobile number. refreshRequestForRed sends the number
 * through the inherited loadData. dealJsonResult fills the gift list, the total and the server
 * date from the response's "result" object, and the three getters return them. Each handled
 * response replaces the earlier list.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.GiftCertificates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetInviteRecordredDAO extends BaseDAO {
    private List<GiftCertificates> data;
    private String apiName = "redGift/listRedGift";
    /**
     * Total amount reported by the server, read with optDouble, so it is NaN when the key is
     * absent.
     */
    private double sumGifts;
    /**
     * Server's current date as text; optString leaves it as an empty string when the key is
     * missing.
     */
    private String nowDate;

    @Override
    protected String getActionName() {
        return apiName;
    }

    public List<GiftCertificates> getRequstResult() {
        return data;
    }

    public double getSumForRed() {
        return sumGifts;
    }

    public String getSysNowDate() {
        return nowDate;
    }

    public void refreshRequestForRed(String mobile) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        loadData(parameters);
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        // A fresh list is made for each response, so records from an earlier call are dropped
        // rather than merged.
        data = new ArrayList<>();
        JSONObject json = result.optJSONObject("result");
        sumGifts = json.optDouble("sumGifts");
        nowDate = json.optString("nowDate");
        JSONArray jsonArray = json.optJSONArray("listGift");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject couponObj = jsonArray.optJSONObject(i);
            // Fields are copied one by one in the order the GiftCertificates constructor takes
            // them; absent strings become "", absent numbers 0, and an absent giftMoney NaN.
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
