/*
 * Cancels an order through orderdeal/cancleBaseOrder. startRequest puts the order number and the
 * cancel reason into a map and hands it to loadData, and the reply body is not read here.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 真正取消订单
 *
 */
public class CancleOrderDAO extends BaseDAO {

    private String actionName = "orderdeal/cancleBaseOrder";

    @Override
    protected String getActionName() {
        return actionName;
    }

    public void startRequest(String baseOrderNo, String cancleReason) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("baseOrderNo", baseOrderNo);
        parameters.put("cancleReason", cancleReason);
        loadData(parameters);
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }

}
