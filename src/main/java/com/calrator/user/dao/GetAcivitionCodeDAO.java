/*
 * Activates a gift card at personalCenter/activiteGift. startRequest sends the user's mobile
 * number and the card code through loadData, and dealJsonResult reads nothing from the reply.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 输入礼品卡的激活码
 * personalCenter/activiteGift
 */


public class GetAcivitionCodeDAO extends BaseDAO {


    private String actionName = "personalCenter/activiteGift";
    @Override
    protected String getActionName() {
        return actionName;
    }


    /**
     *
     * @param  mobile String 用户手机号
     * @param  giftOrderCode String 礼品卡号
     */
    public void startRequest(String mobile,String giftOrderCode){
        // Neither value is checked, so null or empty strings are put into the map unchanged.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("mobile", mobile);
        parameters.put("giftOrderCode", giftOrderCode);
        loadData(parameters);
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {

    }

}
