/*
 * Calls the reward-money endpoint and keeps the returned total fee and pay id as strings for later
 * use.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

public class GetInvoiceDAO extends BaseDAO {
    private String actionName = "personalCenter/reserveRewordAllMoney";
    /**
     * Starts as "0" so getTotalFee has a value before any response; payId stays null until then.
     */
    private String totalFee = "0";
    private String payId;

    public String getTotalFee() {
        return totalFee;
    }
    public String getPayId() {
        return payId;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        JSONObject data = result.optJSONObject("result");
        // optString returns an empty string for a missing key, which replaces the "0" default.
        totalFee = data.optString("totalfee");
        payId = data.optString("payId");
    }
}
