/*
 * Sends a user's rating of a courier to userAssess/addUserAssess. startRequest puts the courier
 * id, order number, numeric grade and text into a map for loadData, and the reply body is not
 * read.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 传输 用户对快递员的评价
 *
 */
public class CommitCourierGradeDAO extends BaseDAO {
    private String apiName = "userAssess/addUserAssess";

    @Override
    protected String getActionName() {
        return apiName;
    }

    /**
     * Each argument goes into the map as given, with no range or null check.
     */
    public void startRequest(long courierId, String baseOrderNo, int userAssess,
                             String userAssessContent) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("courierId", courierId);
        parameters.put("baseOrderNo", baseOrderNo);
        parameters.put("userAssess", userAssess);
        parameters.put("userAssessContent", userAssessContent);
        loadData(parameters);
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }

}
