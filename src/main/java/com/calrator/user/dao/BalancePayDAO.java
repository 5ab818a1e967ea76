/*
 * Names the orderdeal/userBanlancePay endpoint for paying from the balance. No request method is
 * defined here, and the reply body is not read.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

/**
 * 余额支付
 * orderdeal/userBanlancePay
 */

public class BalancePayDAO extends BaseDAO {

    private String actionName = "orderdeal/userBanlancePay";

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }

}
