/*
 * Fetches the user's messages and binds the "result" array to UserMessage beans, which getMessages
 * returns.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.UserMessage;

import java.util.List;

import org.json.JSONObject;

public class GetMessageDAO extends BaseDAO {

    private String actionName = "userMessage/listMessageByUserId";
    private List<UserMessage> messages;

    @Override
    protected String getActionName() {
        return actionName;
    }

    public List<UserMessage> getMessages() {
        return messages;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        // The org.json array is turned back into text so fastjson can map each element's keys onto
        // UserMessage properties; each response replaces the list.
        messages = JSON.parseArray(result.optJSONArray("result").toString(),UserMessage.class);
    }
}
