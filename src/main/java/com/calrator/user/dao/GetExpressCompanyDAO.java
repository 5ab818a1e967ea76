/*
 * Loads the list of express companies from express/listExpressCompany. startRequest sends an empty
 * map through loadData. dealJsonResult builds a new list with one ExpressCompany per element of
 * the "result" array, made from its id, name, code, contact and URL fields. getRequestResult
 * returns that list, which is null until a reply is parsed.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.ExpressCompany;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取快递公司列表
 */
public class GetExpressCompanyDAO extends BaseDAO {

    private List<ExpressCompany> expressCompany;

    public void startRequest() {
        Map<String, Object> params = new HashMap<>();
        loadData(params);
    }

    public List<ExpressCompany> getRequestResult() {
        return expressCompany;
    }

    private String actionName = "express/listExpressCompany";

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        expressCompany = new ArrayList<ExpressCompany>();
        JSONArray expressJsonArray = response.optJSONArray("result");
        for (int i = 0; i < expressJsonArray.length(); i++) {
            JSONObject expressObj = expressJsonArray.optJSONObject(i);
            // The constructor takes its arguments by position, so their order must match
            // ExpressCompany's parameter order. One slot is passed null, and "total" is read as a
            // string.
            expressCompany.add(new ExpressCompany(
                    expressObj.optLong("id"),
                    expressObj.optString("name"),
                    expressObj.optString("code"),
                    expressObj.optString("alias"),
                    expressObj.optString("telephone"),
                    expressObj.optString("description"),
                    expressObj.optBoolean("enabled"),
                    expressObj.optString("logUrl"),
                    expressObj.optString("wxUrl"),
                    expressObj.optString("applogoUrl"),
                    expressObj.optString("getTime"),
                    null,
                    expressObj.optString("total")));
        }


    }


}
