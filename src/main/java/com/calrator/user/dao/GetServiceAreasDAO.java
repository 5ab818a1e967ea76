/*
 * Loads service areas and converts the result array into ServiceArea objects with fastjson, read
 * through getServiceAreaList.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.ServiceArea;

import java.util.List;

import org.json.JSONObject;

/**
 * 负责调用接口：serviceArea/listServiceArea
 * 获取一个省内的服务区域（参数 provinceName, source）
 */
public class GetServiceAreasDAO extends BaseDAO {

    private String actionName = "serviceArea/listServiceArea";

    private List<ServiceArea> serviceAreaList;

    public List<ServiceArea> getServiceAreaList() {
        return serviceAreaList;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        // The org.json array is serialized back to text so fastjson can bind it; a missing array
        // throws and becomes a parse failure.
        serviceAreaList = JSON.parseArray(response.optJSONArray("result").toString(), ServiceArea.class);
    }
}
