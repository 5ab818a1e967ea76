/*
 * Pages through a user's orders by mobile number. refresh and loadMoreData post the same fields,
 * with loadMoreData adding the id of the last order shown, and each reply replaces data with the
 * new page.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.Order;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 负责调用接口：personalCenter/listOrderByMobile
 * 我的订单，分页获取
 */
public class MyOrderDAO extends BaseDAO {

    private String actionName = "personalCenter/listOrderByMobile";

    private List<Order> data;

    public List<Order> getRequestResult() {
        return data;
    }

    public void refresh(String mobile, int page, int pageNum) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("page", page);
        params.put("pageNum", pageNum);
        loadData(params);
    }

    // orderId：当前列表最后一条订单的ID
    public void loadMoreData(String mobile, int page, int pageNum, Long orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("page", page);
        params.put("pageNum", pageNum);
        // A null orderId is sent as the text "null" by loadData.
        params.put("orderId", orderId);
        loadData(params);
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        // Parsed with fastjson from the result array; a missing array throws and becomes a parse
        // failure.
        data = JSON.parseArray(response.optJSONArray("result").toString(), Order.class);
    }
}
