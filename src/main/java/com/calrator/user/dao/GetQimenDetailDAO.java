/*
 * Sends a fixed keyword to the action named by actionName through the superclass's raw loading
 * path, and only logs the "result" object of the reply. setActionName lets a caller point the same
 * request at another endpoint before calling startRequest.
 */
package com.calrator.user.dao;

import android.util.Log;

import com.calrator.user.base.dao.BaseDAO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetQimenDetailDAO extends BaseDAO {

    private String actionName = "user/startInfo";

    @Override
    protected String getActionName() {
        return actionName;
    }

    public GetQimenDetailDAO() {
    }

    public void startRequest() {
        Map<String,Object> p = new HashMap<String,Object>();
        p.put("keywordStr", "test");
        // This request uses loadDataByRaw, where the other request classes call loadData.
        super.loadDataByRaw(p);
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        JSONObject jsonResult = result.optJSONObject("result");
        // TAG is inherited; nothing is stored, so the reply can only be seen in the log.
        Log.i(TAG,jsonResult.toString());
    }
}
