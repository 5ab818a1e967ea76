package com.calrator.user.util;

import android.content.Context;

/**
 * 解析 assets 中的 city.xml 并插入城市表；与 CityDataLoader 相同
 */
public class CityDataParseer extends CityDataLoader {

	public CityDataParseer(LoadListener listener, Context context) {
		super(listener, context);
	}
}
