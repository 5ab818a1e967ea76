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
 * 负责调用接口：addressDeal/updateSenderAddress_a
 * 修改发件人地址
 */
public class ModifySenderAddressDAO extends BaseDAO {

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

	public KDTLatLong getSenderLatLng() {
		return senderLatLng;
	}

	public void startRequest(SenderAddress senderAddress, String courierId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("senderAddress", JSON.toJSONString(senderAddress));
		map.put("courierId", courierId);
		request(new NameValue("param", JSON.toJSONString(map)));
	}

	private String actionName = "addressDeal/updateSenderAddress_a";

	@Override
	protected String getActionName() {
		return actionName;
	}

	@Override
	public void dealJsonResult(JSONObject response) throws Exception {
		JSONObject result = response.optJSONObject("result");
		getAreaId = result.optInt("getAreaId");
		nowDate = result.optLong("nowDate");
		senderAddress = JSON.parseObject(
				result.optJSONObject("senderAddress").toString(),
				SenderAddress.class);
		if (result.optJSONObject("point") != null) {
			senderLatLng = JSON.parseObject(
					result.optJSONObject("point").toString(), KDTLatLong.class);
		}
	}
}
