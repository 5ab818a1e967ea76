/*
 * Overrides only the endpoint; request building and parsing come from the parent class.
 */
package com.calrator.user.dao;

/**
 * 负责调用接口：addressDeal/setDefaultSenderAddress_a
 * 设置默认的发件人地址，参数与结果同添加发件人地址
 */
public class SetDefaultAddressDAO extends AddSenderAddressDAO {

	@Override
	protected String getActionName() {
		return "addressDeal/setDefaultSenderAddress_a";
	}
}
