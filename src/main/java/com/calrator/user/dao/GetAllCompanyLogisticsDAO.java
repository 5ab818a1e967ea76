/*
 * Lists the courier companies whose parcels can be tracked. The action name is built by prefixing
 * BaseRequest.host, and startRequest sends an empty map through loadDataByRaw. dealJsonResult
 * turns each element of "result" into a LogisticsData with a name, logo and phone, and
 * getAllLogisticsCompany returns the list.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.entity.LogisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取可以查询物流的快递公司
 *
 */
public class GetAllCompanyLogisticsDAO extends BaseDAO {


    //接口访问地址
    private String requestName = BaseRequest.host + "/lightapp/logisticsDataNew/getLogoAndNamePOSTNew";

    @Override
    protected String getActionName() {
        return requestName;
    }

    public void startRequest() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        loadDataByRaw(parameters);
    }

    private List<LogisticsData> data;

    /**
     * 读取所有的快递公司
     */
    public List<LogisticsData> getAllLogisticsCompany(){
        return data;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        // getJSONArray throws a JSONException if "result" is missing or is not an array, and the
        // throws clause passes that exception on.
        JSONArray jsonArray = result.getJSONArray("result");
        data = new ArrayList<LogisticsData>();
        for(int i =0; i < jsonArray.length(); i ++){
            JSONObject json = jsonArray.getJSONObject(i);
            LogisticsData logistic =new LogisticsData();
            // The id is the element's position in the reply, not a value sent by the server, so
            // the first company gets 0, the second 1, and so on.
            logistic.setId(i);
            logistic.setExpressName(json.optString("expressName"));
            logistic.setLogoPng(json.optString("logoPng"));
            // The phone is read from the lowercase key "strphone".
            logistic.setStrPhone(json.optString("strphone"));
            data.add(logistic);
        }
    }

}
