/*
 * Registers a sender address through addressDeal/senderAddressReg_a and keeps what the reply
 * returns. startRequest puts the address string and courier id into a map, serialises it with
 * fastjson and sends it as one "param" value. dealJsonResult reads the area id, the date value,
 * the address and an optional point from the "result" object, and each has its own getter.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.entity.KDTLatLong;
import com.calrator.user.entity.SenderAddress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 负责调用接口：addressDeal/senderAddressReg_a
 * 调用说明： 添加发件人地址
 */
public class AddSenderAddressDAO extends BaseDAO {

	// 添加发件人地址，需要传输的参数key值为“senderAddress”
	private SenderAddress senderAddress;
	private int getAreaId;
	private long nowDate;
	private KDTLatLong senderLatLng; 

	public SenderAddress getSenderAddress() {
		return senderAddress;
	}

	public int getGetAreaId() {
		return getAreaId;
	}

	public long getNowDate() {
		return nowDate;
	}

	public void startRequest(String senderAddress, long courierId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("senderAddress", senderAddress);
		map.put("courierId", courierId);
		request(new NameValue("param", JSON.toJSONString(map)));
	}

	private String actionName = "addressDeal/senderAddressReg_a";

	public KDTLatLong getSenderLatLng() {
		return senderLatLng;
	}

	@Override
	protected String getActionName() {
		return actionName;
	}

	@Override
	public void dealJsonResult(JSONObject response) throws Exception {
		JSONObject result = response.optJSONObject("result");
		// optInt and optLong return 0 when the key is absent, so callers see 0 instead of an
		// exception.
		getAreaId = result.optInt("getAreaId");
		nowDate = result.optLong("nowDate");
		senderAddress = JSON.parseObject(
				result.optJSONObject("senderAddress").toString(),
				SenderAddress.class);
		// "point" may be absent. senderLatLng is set only when it is present; otherwise it keeps
		// its earlier value, which is null at first.
		if (result.optJSONObject("point") != null){
			senderLatLng = JSON.parseObject(
					result.optJSONObject("point").toString(), KDTLatLong.class);
		}
	}
}
