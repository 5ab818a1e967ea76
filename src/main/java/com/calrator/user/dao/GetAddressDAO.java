/*
 * Fetches the user's saved sender and receiver addresses from
 * addressDeal/senderAndReceiveAddressList. dealJsonResult takes "senderAddressList" and
 * "reciverAddressList" from the "result" object and binds each to a typed list with fastjson. The
 * two getters return those lists, which stay null until a reply is parsed.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;

import java.util.List;

import org.json.JSONObject;

/**
 * 负责调用接口：addressDeal/senderAndReceiveAddressList
 * 获取发件人和收件人地址列表
 */
public class GetAddressDAO extends BaseDAO {

    private List<SenderAddress> senderAddresses;
    private List<ReciverAddress> receiverAddresses;

    public List<SenderAddress> getSenderAddresses() {
        return senderAddresses;
    }

    public List<ReciverAddress> getReceiverAddresses() {
        return receiverAddresses;
    }

    private String actionName = "addressDeal/senderAndReceiveAddressList";

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        JSONObject result = response.optJSONObject("result");
        senderAddresses = JSON.parseArray(result.optJSONArray("senderAddressList").toString(), SenderAddress.class);
        // The key is read as spelled here, "reciverAddressList", which differs from the field name
        // receiverAddresses.
        receiverAddresses = JSON.parseArray(result.optJSONArray("reciverAddressList").toString(), ReciverAddress.class);

    }

}
