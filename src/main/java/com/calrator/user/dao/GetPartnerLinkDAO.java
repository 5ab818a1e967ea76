/*
 * Loads the partner list using an empty parameter map and binds the "result" array to Partner
 * beans, which getPartner returns.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.Partner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPartnerLinkDAO extends BaseDAO {
    private List<Partner> data;
    private String apiName = "teamWork/listTeamWork";

    @Override
    protected String getActionName() {
        return apiName;
    }

    public GetPartnerLinkDAO() {
    }

    public void startRequest() {
        Map<String, Object> parameters = new HashMap<>();
        loadData(parameters);
    }

    public List<Partner> getPartner() {
        return data;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        // The empty list is set first, so if parsing throws, including when "result" is not an
        // array, the catch below leaves callers with an empty list instead of an older one.
        data = new ArrayList<>();
        JSONArray jsonPartner = result.optJSONArray("result");
        try{
            data = JSON.parseArray(jsonPartner.toString(),Partner.class);
        }catch (Exception e){}
    }
}
