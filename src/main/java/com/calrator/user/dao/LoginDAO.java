/*
 * Logs a user in by posting the mobile number and the MD5-hashed password, then parses result into
 * a User with fastjson.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.User;
import com.calrator.user.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 负责调用接口：userlogin/login
 * 用户登录，密码以MD5提交
 */
public class LoginDAO extends BaseDAO {

    private String actionName = "userlogin/login";

    private User user;

    public User getUser() {
        return user;
    }

    public void request(String mobile, String password) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        // The plain password is not put in the form; only its MD5 text is sent.
        params.put("password", MD5.getMD5Str(password));
        loadData(params);
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        // A missing result object throws, and deliver reports that as a parse failure.
        user = JSON.parseObject(response.optJSONObject("result").toString(), User.class);
    }
}
