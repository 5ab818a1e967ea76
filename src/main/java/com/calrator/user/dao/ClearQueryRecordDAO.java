/*
 * Posts the mobile number to clear that user's tracking-search history; the reply body is ignored,
 * so listeners learn only whether it succeeded or failed.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 负责调用接口：searchExpress/deleteAllExpressSearchRecord
 * 清空用户的物流查询记录
 */
public class ClearQueryRecordDAO extends BaseDAO {

    private String actionName = "searchExpress/deleteAllExpressSearchRecord";

    public void requestForClearQueryRecord(String mobile) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        loadData(params);
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    /**
     * There is nothing to parse; a reply whose success is true still lets deliver report success.
     */
    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }
}
