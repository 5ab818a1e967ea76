/*
 * Lets a caller choose the endpoint at run time: setActionName stores the name that getActionName
 * returns, and the reply body is not read.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

/**
 *
 * 负责调用接口
 */
public class ActionDAO extends BaseDAO {

    private String actionName;

    @Override
    protected String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }
}
