/*
 * Collects an action name and a payload through chained setters, then turns them into a request
 * parameter map via RequestHelper.newParams.
 */
package com.calrator.api;

import com.calrator.user.util.RequestHelper;

import java.util.Map;

/**
 * 功能：统一接口请求参数构建（method、data、sign、appId、apiVersion、type、timestamp）
 */
public class ParamHelper {
    private String action;
    private Object data;

    public static ParamHelper newParamHelper() {
        return new ParamHelper();
    }

    public ParamHelper setAction(String action) {
        this.action = action;
        return this;
    }

    public ParamHelper setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * Fields that were never set are passed on as null.
     */
    public Map<String, Object> build() {
        return RequestHelper.newParams(action, data);
    }
}
