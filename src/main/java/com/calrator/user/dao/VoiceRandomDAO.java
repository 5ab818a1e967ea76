/*
 * The action name must be set before request, because send calls startsWith on it; the reply body
 * is ignored.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

/**
 * 语音验证码，接口由调用者设置
 */
public class VoiceRandomDAO extends BaseDAO {

    private String actionName;

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
    }
}
