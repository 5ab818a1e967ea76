/*
 * Targets updateUserPassword/checkRandom to check a random code. request is overridden only to
 * pass its NameValue parameters straight to the base class, and the reply body is not read.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;

import org.json.JSONObject;

/**
 * 校验随机数
 */
public class FindPasswordDAO extends BaseDAO {


    @Override
    public void request(NameValue... parameters) {
        super.request(parameters);
    }

    private String actionName = "updateUserPassword/checkRandom";
    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {

    }
}
