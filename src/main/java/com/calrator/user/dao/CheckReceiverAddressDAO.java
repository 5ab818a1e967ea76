/*
 * Registers a receiver address. startRequest packs the user, the region ids and names, the address
 * and the receiver's contact details into a map for the inherited loadData. dealJsonResult then
 * parses the response into the ReciverAddress that getReceiverAddress returns.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.ReciverAddress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckReceiverAddressDAO  extends BaseDAO {
    /** 地址调用实体 */
    private ReciverAddress receiverAddress;
    private String actionName="address/receiverAddressReg";
    /**
     * @return the receiverAddress
     */
    public ReciverAddress getReceiverAddress() {
        return receiverAddress;
    }
    public void startRequest(long userId,int cid,String cName,int did,String dName,int pid,String pName,String address,String receiverName,String receiverTelephone){
        Map<String, Object> map = new HashMap<String, Object>();
        // A userId of 0 is left out, so the request then carries no userId key at all.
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
        map.put("receiverName",receiverName);
        map.put("receiverTelephone",receiverTelephone);
        loadData(map);
    }
    @Override
    protected String getActionName() {
        return actionName;
    }
    @Override
    public void dealJsonResult(JSONObject jsResult) throws Exception {
        // fastjson parses the result object from its JSON text. receiverAddress stays null until
        // this runs, and a response without a result object makes the toString call throw.
        receiverAddress= JSON.parseObject(jsResult.optJSONObject("result").toString(), ReciverAddress.class);
    }
}
