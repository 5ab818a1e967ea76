/*
 * Fetches the receiver address list and binds the "result" array to ReciverAddress beans through
 * fastjson; getReceiverAddressList returns them after a response.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.ReciverAddress;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetReceiverAddressListDAO extends BaseDAO {

    private String actionName = "address/receiverAddressList";
    private List<ReciverAddress> receiverAddressList;

    public List<ReciverAddress> getReceiverAddressList() {
        return receiverAddressList;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        JSONArray jsonArray = result.optJSONArray("result");
        // Each response replaces the list, and until one arrives the getter returns null.
        receiverAddressList = JSON.parseArray(jsonArray.toString(),ReciverAddress.class);
    }
}
