/*
 * Holds app-wide constants and mutable static settings: URLs derived from the server host, a
 * WeChat share source flag, and the keys for the tracking interface.
 */
package com.calrator.app;

import com.calrator.user.base.dao.BaseRequest;

/**
 * 全局配置；服务器地址相关的值由 BaseRequest.configure() 随服务器地址刷新
 */
public class Config {

	/** MainActivity 偏好里保存城市数据库版本的键 */
	public static final String CITY_DB_VERSION = "city_db_version";

	/** 版本更新描述文件(XML) */
	public static String VERSION_UPDATE_URL = BaseRequest.host + "/calratorInphone/version/update.xml";

	/** 图片服务器地址 */
	public static String IMAGE_PALY_URL = BaseRequest.host + "/images/";
	/**
	 * Copies the URL's value when the class loads; assigning IMAGE_PALY_URL later does not change
	 * this field.
	 */
	public static String IMAGE_SERVER_ADDRESS = IMAGE_PALY_URL;

	/** 微信分享来源：1 订单详情，2 抽奖 */
	public static int WX_SHARE_FROM = 0;

	/** 查件接口的公钥和私钥 */
	public static String tracePublicKey = "YOUR_TRACE_PUBLIC_KEY";
	public static String tracePrivateKey = "YOUR_TRACE_PRIVATE_KEY";

}
