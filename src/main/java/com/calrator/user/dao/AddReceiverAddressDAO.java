/*
 * Adds a receiver address at addressDeal/receiverAddressReg and keeps the parsed reply. One
 * startRequest overload puts the address fields one by one into a parameter map for loadData. The
 * other wraps an address string under "receiverAddress", serialises the map with fastjson and
 * sends it as a single "param" value through request. dealJsonResult binds the "result" object to
 * receiverAddress, which getReceiverAddress returns.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.entity.ReciverAddress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 负责调用接口：addressDeal/receiverAddressReg
 * 调用说明： 用来添加收件人地址
 */
public class AddReceiverAddressDAO extends BaseDAO {
    private ReciverAddress receiverAddress;

    public ReciverAddress getReceiverAddress() {
        return receiverAddress;
    }

    private String actionName = "addressDeal/receiverAddressReg";

    // 用户收件人地址提交
    public void startRequest(long userId, int cid, String cName, int did, String dName, int pid, String pName, String address, String receiverName, String receiverTelephone) {
        Map<String, Object> p = new HashMap<String, Object>();
        // A userId of 0 counts as absent, so the key is left out of the map instead of being sent
        // as 0.
        if (userId != 0) {
            p.put("userId", userId);
        }
        p.put("cid", cid);
        p.put("cName", cName);
        p.put("did", did);
        p.put("cid", cid);
        p.put("dName", dName);
        p.put("pid", pid);
        p.put("pName", pName);
        p.put("address", address);
        p.put("receiverName", receiverName);
        p.put("receiverTelephone", receiverTelephone);
        loadData(p);
    }

    public void startRequest(String receiverAddress) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("receiverAddress", receiverAddress);
        request(new NameValue("param", JSON.toJSONString(map)));
    }


    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        // The "result" object is turned back into text so that fastjson can bind it to
        // ReciverAddress.
        receiverAddress = JSON.parseObject(response.optJSONObject("result").toString(),
                ReciverAddress.class);
    }

}
