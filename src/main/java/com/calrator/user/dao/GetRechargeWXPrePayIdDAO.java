/*
 * Asks the server for a WeChat prepay id; callers pass the parameters through request and read
 * getPrePayId once the data has loaded.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

/**
 * 负责调用接口：wxPay/getRechargePrePayId
 * 微信充值前获取预支付ID（参数 userId, ip, total_fee, kdtInviteCode）
 */
public class GetRechargeWXPrePayIdDAO extends BaseDAO {

    private String actionName = "wxPay/getRechargePrePayId";

    private String prePayId;

    public String getPrePayId() {
        return prePayId;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        // A missing prepayId key yields an empty string rather than an error.
        prePayId = response.optJSONObject("result").optString("prepayId");
    }
}
