/*
 * Fetches the orders under one base order number together with the user's assessment. startRequest
 * sends the number through loadData. dealJsonResult fills the order list and also fills the
 * assessment when the response has one.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.Order;
import com.calrator.user.entity.UserAssess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrdersDetailDAO extends BaseDAO {
    private String actionName = "personalCenter/listOrderByBaseOrderNo";
    private List<Order> data;

    public GetOrdersDetailDAO() {
        // Starting with an empty list lets getOrderResult return a list rather than null before
        // any response.
        data = new ArrayList<Order>();
    }

    public void startRequest(String baseOrderNo) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("baseOrderNo", baseOrderNo);
        loadData(parameters);
    }

    private UserAssess userAccess;

    public UserAssess getUserAccess() {
        return userAccess;
    }

    public List<Order> getOrderResult() {
        return data;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        JSONObject jsonResult = result.optJSONObject("result");
        JSONArray jsonOrder = jsonResult.optJSONArray("listOrder");
        JSONObject jsonAssess = jsonResult.optJSONObject("userAssess");

        // The assessment is optional; when it is missing, userAccess keeps whatever it held
        // before, which is null on a new instance.
        if (jsonAssess != null) {
            userAccess = JSON.parseObject(jsonAssess.toString(), UserAssess.class);
        }
        // fastjson binds each listOrder element to an Order, replacing the previous list.
        data = JSON.parseArray(jsonOrder.toString(), Order.class);
    }
}
