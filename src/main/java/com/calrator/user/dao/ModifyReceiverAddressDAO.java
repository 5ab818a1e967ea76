/*
 * Updates a receiver address and reads the server's saved copy back into a ReciverAddress.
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
 * 负责调用接口：addressDeal/updateReceiverAddress
 * 修改收件人地址
 */
public class ModifyReceiverAddressDAO extends BaseDAO {

	private ReciverAddress reciverAddress;

	public ReciverAddress getReciverAddress() {
		return reciverAddress;
	}

	public void startRequest(ReciverAddress receiverAddress) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The address is JSON-encoded twice, first on its own and then as a string inside the map,
		// so the single form field param holds {"receiverAddress":"{...}"} with the inner quotes
		// escaped.
		map.put("receiverAddress", JSON.toJSONString(receiverAddress));
		request(new NameValue("param", JSON.toJSONString(map)));
	}

	private String actionName = "addressDeal/updateReceiverAddress";

	@Override
	protected String getActionName() {
		return actionName;
	}

	@Override
	public void dealJsonResult(JSONObject response) throws Exception {
		reciverAddress = JSON.parseObject(
				response.optJSONObject("result").toString(), ReciverAddress.class);
	}
}
