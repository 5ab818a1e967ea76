/*
 * Names the personalCenter/applayInvoices endpoint for invoice requests. dealJsonResult looks up
 * the "result" object but keeps nothing from it.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

/**
 * 申请开具发票
 * personalCenter/applayInvoices
 */

public class ApplyInvoiceDAO extends BaseDAO {

    private String actionName = "personalCenter/applayInvoices";

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        response.optJSONObject("result");

    }

}
