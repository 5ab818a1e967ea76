/*
 * Registers a sender address. startRequest builds a parameter map for the inherited loadData under
 * the senderAddressReg action. dealJsonResult splits the response's result object into an area
 * string and a SenderAddress, which are read back through getArea and getSenderAddress.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.SenderAddress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取Address接口
 *
 */
public class CheckSenderAddressDAO extends BaseDAO{
    /** 地址调用实体 */
    private SenderAddress senderAddress;
    private String area;
    private String actionName="address/senderAddressReg";
    /**
     * @return the senderAddress
     */
    public SenderAddress getSenderAddress() {
        return senderAddress;
    }
    public String getArea() {
        return area;
    }
    public void startRequest(long userId,int cid,String cName,int did,String dName,int pid,String pName,String address,String senderName,String senderTelephone){
        Map<String, Object> map = new HashMap<String, Object>();
        // A userId of 0 means no userId key is sent.
        if(userId!=0){
            map.put("userId",userId);
        }
        map.put("cid",cid);
        map.put("cName",cName);
        map.put("did",did);
        map.put("cid",cid);
        map.put("dName",dName);
        map.put("pid",pid);
        map.put("pName",pName);
        map.put("address",address);
        map.put("senderName",senderName);
        map.put("senderTelephone",senderTelephone);
        loadData(map);
    }
    @Override
    protected String getActionName() {
        return actionName;
    }
    @Override
    public void dealJsonResult(JSONObject jsResult) throws Exception {
       JSONObject results=jsResult.optJSONObject("result");
       // optString yields an empty string when area is absent, so getArea returns empty rather
       // than null once a response is parsed. Both fields are null before then.
       area=results.optString("area");
       senderAddress= JSON.parseObject(results.optJSONObject("senderAddress").toString(), SenderAddress.class);
    }
}
