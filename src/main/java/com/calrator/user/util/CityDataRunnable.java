/*
 * Runs as a Runnable that writes a prepared city list through CityDBHelper and drives a
 * CityDataLoader.LoadListener; callbacks fire on whatever thread executes run.
 */
package com.calrator.user.util;

import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.City;

import java.util.List;

/**
 * 逐条把城市插入城市表(用户1)，每插入一条报告一次进度
 */
public class CityDataRunnable implements Runnable {
	private CityDataLoader.LoadListener listener;
	private List<City> cities;
	private CityDBHelper helper;

	public CityDataRunnable(CityDataLoader.LoadListener listener, List<City> cities, CityDBHelper helper) {
		this.listener = listener;
		this.cities = cities;
		this.helper = helper;
	}

	@Override
	public void run() {
		for (City city : cities) {
			helper.insert(1, city);
			if (listener != null) {
				listener.onProgressChanged();
			}
		}
		// An empty list still gets onLoadFinished with no progress calls before it; a null
		// listener skips every callback.
		if (listener != null) {
			listener.onLoadFinished();
		}
	}
}
