/*
 * Sends a mobile number to an action chosen by the caller and reads nothing from the reply.
 * getActionName returns null until setActionName is called, so set the name before calling
 * request.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * * 获取一个验证信息
 */
public class GetRandomDAO extends BaseDAO {
    private String actionName;

    /**
     * isNew is passed straight to the superclass constructor.
     */
    public GetRandomDAO(boolean isNew){
        super(isNew);
    }

    public GetRandomDAO(){
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void request(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile",mobile);
        loadData(params);
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    /**
     * Nothing is read from the reply, so this class keeps no result state.
     */
    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
    }
}
