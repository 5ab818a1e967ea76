/*
 * Reuses the parent's request building and result handling, changing only the endpoint.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.entity.SenderAddress;

/**
 * 负责调用接口：addressDeal/updateSenderAddress_a
 * 修改发件人地址，结果同添加发件人地址
 */
public class ModifySenderAddressDAO extends AddSenderAddressDAO {

	public void startRequest(SenderAddress senderAddress, String courierId) {
		// courierId must be a decimal number; Long.parseLong throws for anything else.
		startRequest(JSON.toJSONString(senderAddress), Long.parseLong(courierId));
	}

	@Override
	protected String getActionName() {
		return "addressDeal/updateSenderAddress_a";
	}
}
