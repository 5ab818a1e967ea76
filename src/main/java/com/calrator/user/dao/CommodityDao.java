/*
 * Loads the store's product list from store/listStoProduct. loadData(String) sends its argument as
 * the single "param" entry through the map-based loadData. dealJsonResult binds the "result" array
 * to Commodity objects with fastjson, and GetRequestResult returns that list.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.Commodity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责调用接口：store/listStoProduct
 *
 * 商城的 商品获取接口
 */
public class CommodityDao extends BaseDAO {
    @Override
    protected String getActionName() {
        return actionName;
    }

    public List<Commodity> GetRequestResult(){
        return commodityData;
    }

    private List<Commodity> commodityData;
    private String actionName = "store/listStoProduct";

    public void loadData(String productEnable) {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("param",productEnable);
        loadData(params);
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        commodityData = new ArrayList<Commodity>();
        JSONArray jsonArray = response.optJSONArray("result");
        // The array is serialised back to text so that fastjson can map each element to a
        // Commodity by field name.
        commodityData = JSON.parseArray(jsonArray.toString(),Commodity.class);
    }
}
