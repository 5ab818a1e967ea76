/*
 * Fetches the default sender address from addressDeal/getDefalutSenderAddress_a. dealJsonResult
 * reads a point, an area id, a date value and the address from the "result" object, and each has
 * its own getter.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.KDTLatLong;
import com.calrator.user.entity.SenderAddress;

import org.json.JSONObject;

/**
 * 负责调用接口：addressDeal/getDefalutSenderAddress_a
 * 获取默认的发件人地址
 */
public class GetDefaultSenderAddressDAO extends BaseDAO {

    private KDTLatLong point;
    private SenderAddress senderAddress;
    private int getAreaId;
    private long nowDate;

    public KDTLatLong getPoint() {
        return point;
    }
    public SenderAddress getSenderAddress() {
        return senderAddress;
    }
    public int getGetAreaId() {
        return getAreaId;
    }
    public long getNowDate() {
        return nowDate;
    }

    private String actionName = "addressDeal/getDefalutSenderAddress_a";

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        JSONObject result = response.optJSONObject("result");
        // optString returns the nested object as JSON text, which fastjson binds to KDTLatLong;
        // senderAddress below is read the same way.
        point = JSON.parseObject(result.optString("point"), KDTLatLong.class);
        // getAreaId and nowDate become 0 when their keys are absent.
        getAreaId = result.optInt("getAreaId");
        nowDate = result.optLong("nowDate");
        senderAddress = JSON.parseObject(result.optString("senderAddress"),
                SenderAddress.class);
    }

}
