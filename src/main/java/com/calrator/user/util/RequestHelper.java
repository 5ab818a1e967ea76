package com.calrator.user.util;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {

	
	/**
	 * @param url
	 *            接口名
	 * @param data
	 *            json数据
	 * @return map.签名
	 * @return map.apiVersion 版本号
	 * @return map.appId appID
	 * @return map.type 请求类型
	 * @return map.data 数据
	 * @return map.method 请求接口名
	 */
	public static Map<String, Object> newParams(String url, Object data) {
		Map<String, Object> map = new HashMap<String, Object>();
		String p = JSON.toJSONString(data);
		String sign = MD5.getMD5Str(url + "YOUR_SIGN_SECRET" + p);
		map.put("sign", sign);
		map.put("apiVersion", "9");
		map.put("appId", BaseRequest.publicKey);
		map.put("type", "auto");
		map.put("data", data);
		map.put("method", url);
		map.put("timestamp", System.currentTimeMillis());
		LogUtil.json(map);
		return map;
	}
	
	public static  String URL() {
		return BaseRequest.host + "/calratorUserApi/calratorUserApi/api";
	}
	public static  String CommontURL() {
		return BaseRequest.host + "/calratorCommonApi/calrator/api";
	}
}
