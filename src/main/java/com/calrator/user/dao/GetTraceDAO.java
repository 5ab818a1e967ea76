/*
 * Fetches tracking details, keeping the strNote lines in server order along with an optional photo
 * path.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责调用接口：searchExpress/getTrace
 * 物流跟踪信息
 */
public class GetTraceDAO extends BaseDAO {

    private String actionName = "searchExpress/getTrace";

    private List<String> traceDetail;
    private String photoPath;

    public List<String> getTraceDetail() {
        return traceDetail;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        // result must be an object, or the next read throws and deliver reports a parse failure.
        JSONObject result = response.optJSONObject("result");
        traceDetail = new ArrayList<String>();
        // Without strNote the loop throws and deliver reports a parse failure, leaving traceDetail
        // empty.
        JSONArray strNote = result.optJSONArray("strNote");
        for (int i = 0; i < strNote.length(); i++) {
            traceDetail.add(strNote.getString(i));
        }
        // An absent photoPath becomes an empty string.
        photoPath = result.optString("photoPath");
    }
}
