/*
 * Has no request helper, so callers pass mobile and password through request; the reply is ignored
 * and only success or failure reaches the listener.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

/**
 * 负责调用接口：updateUserPassword/resetPassword
 * 找回密码后设置新密码（参数 mobile, password）
 */
public class ResetPasswordDAO extends BaseDAO {

    private String actionName = "updateUserPassword/resetPassword";

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }
}
