/*
 * Deletes one saved tracking-number search by passing its searchRecordId through loadData to
 * searchExpress/deleteExpressSearchRecordById. The reply body is not read.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除输入的单号
 *
 */
public class DeteleQueryRecordDAO extends BaseDAO {

    private String apiName = "searchExpress/deleteExpressSearchRecordById";

    @Override
    protected String getActionName() {
        return apiName;
    }

    public void startRequestDelete(int searchRecordId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("searchRecordId", searchRecordId);

        loadData(parameters);
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }

}
