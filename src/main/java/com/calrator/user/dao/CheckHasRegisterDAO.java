/*
 * Names the userlogin/isRegedit endpoint, which checks whether a user is registered. Parameters
 * come from callers of the inherited request methods, and the reply body is not read.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

/**
 * 检查是否注册过
 * userlogin/isRegedit
 * 检查传入手机号以及用户名是否注册过
 */

public class CheckHasRegisterDAO extends BaseDAO {

    private String actionName = "userlogin/isRegedit";

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }




}
