/*
 * Places an order through orderdeal/addOrder_a. The request overload gathers the order fields into
 * a map, serialises it with fastjson and sends it as one "param" value. senderAddress and
 * recAddressList already hold JSON text, so they travel as strings inside that JSON.
 * dealJsonResult keeps the order number, the order id and, when present, the assigned courier.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.entity.Courier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 方法实现：提交订单 输入参数：param
 * orderdeal/addOrder_a
 *
 * 解析：senderAddress、recAddressList均是JSON String
 */

public class CommitOrderDAO extends BaseDAO {

    private String actionName = "orderdeal/addOrder_a";
    private Courier courier;
    private String baseOrderNo;
    private String baseOrderId;

    public Courier getCourier() {
        return courier;
    }

    public String getBaseOrderNo(){
        return baseOrderNo;
    }

    public String getBaseOrderId(){return baseOrderId;}

    public void request(int orderType, int getAreaId,int sendAreaId, int userId,
                        String senderAddress, String recAddressList, String comment,
                        String pickTime, String courierId) {
        Map<String, Object> p = new HashMap<String, Object>();
        // A userId of 0 leaves the key out instead of sending 0.
        if (userId != 0) {
            p.put("userId", userId);
        }
        p.put("senderAddress", senderAddress);
        p.put("recAddressList", recAddressList);
        p.put("comment", comment);
        // The pickTime argument is sent under the key "reservePickTime".
        p.put("reservePickTime", pickTime);
        p.put("orderType", orderType);
        p.put("getAreaId",getAreaId);
        p.put("sendAreaId",sendAreaId);
        // A null courierId is left out of the map, so the request names no courier.
        if(courierId != null){
            p.put("courierId", courierId);
        }
        request(new NameValue("param", JSON.toJSONString(p)));
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        JSONObject result = response.optJSONObject("result");
        // courier is replaced only when "courier" exists; otherwise it keeps its previous value.
        if(result.has("courier")){
            courier = JSON.parseObject(result.optString("courier"),Courier.class);
        }
        //baseOrderNo 是订单号
        baseOrderNo = result.optString("baseOrderNo");
        baseOrderId = result.optString("baseOrderId");

    }


}
