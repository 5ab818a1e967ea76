/*
 * Registers a user with the mobile number, the MD5-hashed password, and random and deviceId as
 * given, then keeps the new user id from result.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 负责调用接口：userlogin/regedit
 * 用户注册，返回新用户的ID
 */
public class RegisterDAO extends BaseDAO {

    private String actionName = "userlogin/regedit";

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void request(String mobile, String password, String random, String deviceId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("password", MD5.getMD5Str(password));
        params.put("random", random);
        params.put("deviceId", deviceId);
        loadData(params);
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        // optInt gives 0 when userId is missing, so such a reply leaves 0; a missing result object
        // throws and becomes a parse failure.
        userId = response.optJSONObject("result").optInt("userId");
    }
}
