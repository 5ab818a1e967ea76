/*
 * Fetches the reasons a user can choose when cancelling an order, from orderdeal/getCancleReason.
 * startRequest sends an empty parameter map through loadData. dealJsonResult maps each element of
 * the "result" array to a Reason with its id and text, and getCancelReasons returns that list.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.Reason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取消订单，里获取取消原因
 *
 */
public class GetCancelOrderReasonDAO extends BaseDAO {

    private List<Reason> list;


    private String apiName = "orderdeal/getCancleReason";

    @Override
    protected String getActionName() {
        return apiName;
    }

    public void startRequest() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        loadData(parameters);
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {

        // The list is rebuilt on each parse, so reasons from an earlier reply are dropped.
        list = new ArrayList<Reason>();

        JSONArray json = response.optJSONArray("result");

        for(int i = 0; i < json.length(); i ++){
            JSONObject object = json.optJSONObject(i);
            Reason reason = new Reason();
            reason.setId(object.optInt("id"));
            reason.setReason(object.optString("reason"));
            list.add(reason);
        }
    }

    public List<Reason> getCancelReasons(){
        return list;
    }

}
