/*
 * Pages through the express query history of a mobile number. refresh asks for a page, and
 * loadMoreData also sends a searchRecordId; both go through the inherited loadData. dealJsonResult
 * turns each element of the "result" array into a QueryRecord, which getRequestSelectRecord
 * returns.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.QueryRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQueryRecordDAO extends BaseDAO {
    private List<QueryRecord> data;
    private String actionName = "searchExpress/listSearchExpressRecord";

    public GetQueryRecordDAO() {
    }

    public void refresh(String mobile, int page, int pageNum) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("page", page);
        parameters.put("pageNum", pageNum);
        loadData(parameters);
    }

    public void loadMoreData(String mobile, int page, int pageNum, int searchRecordId) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("page", page);
        parameters.put("pageNum", pageNum);
        parameters.put("searchRecordId", searchRecordId);
        loadData(parameters);
    }


    public List<QueryRecord> getRequestSelectRecord() {
        return data;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        // Each response replaces the list, and a missing or non-array "result" leaves it empty
        // rather than null.
        data = new ArrayList<>();
        JSONArray jsonObj = result.optJSONArray("result");
        if (jsonObj != null) {
            for (int i = 0; i < jsonObj.length(); i++) {
                JSONObject recordObj = jsonObj.optJSONObject(i);
                // This constructor takes the raw strNote string plus strCNabbr and photoPath,
                // unlike the detail lookup, which joins the notes into a list string; missing keys
                // give 0 or "".
                data.add(new QueryRecord(
                        recordObj.optInt("intId"),
                        recordObj.optString("strOrderNo"),
                        recordObj.optString("strComplete"),
                        recordObj.optString("strNote"),
                        recordObj.optString("dtCreateTime"),
                        recordObj.optInt("intCStatus"),
                        recordObj.optInt("intSCount"),
                        recordObj.optString("strPhone"),
                        recordObj.optString("strSource"),
                        recordObj.optString("strCName"),
                        recordObj.optString("appPicUrl"),
                        recordObj.optString("strCNabbr"),
                        recordObj.optString("photoPath")
                ));
            }
        }
    }
}
