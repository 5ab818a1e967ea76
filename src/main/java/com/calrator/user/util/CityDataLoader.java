/*
 * Loads city records from the bundled asset city.xml, parses them with CityXMLParser, and passes
 * the whole list, with a new CityDBHelper, to a CityDataRunnable that runs on a thread of its own
 * for database insertion. The optional listener gets a title when parsing starts, the total record
 * count, a second title before insertion, and onLoadFailed if any step up to starting that thread
 * throws. Every listener call is guarded against null.
 */
package com.calrator.user.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.City;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CityDataLoader implements Runnable {
	private String TAG = getClass().getSimpleName();
	private Context context;
	private LoadListener listener;

	/**
	 * The loader itself calls onCreateTitle, onDataInit and onLoadFailed on the thread that
	 * executes run(). The same listener object is also handed to CityDataRunnable.
	 */
	public interface LoadListener {
		/** 定义标题 */
		void onCreateTitle(String title);

		/** 设置需要插入的数据量 */
		void onDataInit(long maxSize);

		/** 进度改变 */
		void onProgressChanged();

		/** 加载完成 */
		void onLoadFinished();

		/** 加载失败 */
		void onLoadFailed();
	}

	public CityDataLoader(LoadListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	/**
	 * May replace the listener before run() is executed. Passing null silences all callbacks,
	 * since each call checks for null.
	 */
	public void setListener(LoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		readData("city.xml");
	}

	private void readData(String filePath) {
		try {
			AssetManager assetManager = context.getResources().getAssets();// 得到该程序的AssetManager对象
			InputStream is = assetManager.open(filePath);// 得到数据资产的输入流对象
			CityXMLParser parser = new CityXMLParser();// 解析XML数据

			if (listener != null) {
				listener.onCreateTitle("正在初始化数据");
			}
			// The first title is sent before parsing starts, so a UI can show it while the XML is
			// read.
			List<City> cities = parser.parse(is);
			CityDBHelper helper = new CityDBHelper(this.context);
			if (listener != null) {
				// The total record count becomes the progress maximum. For example, 500 parsed
				// cities gives onDataInit(500).
				listener.onDataInit(cities.size());
			}

			int count = cities.size() / 5;

			List<City> list1 = cities.subList(0, count);
			Log.i(TAG, "list1.size():" + list1.size());
			List<City> list2 = cities.subList(count, count * 2);
			Log.i(TAG, "list2.size():" + list2.size());
			List<City> list3 = cities.subList(count * 2, count * 3);
			Log.i(TAG, "list3.size():" + list3.size());
			List<City> list4 = cities.subList(count * 3, count * 4);
			Log.i(TAG, "list4.size():" + list4.size());
			List<City> list5 = cities.subList(count * 4, cities.size());
			Log.i(TAG, "list5.size():" + list5.size());

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
			Log.i(TAG, "start load time:" + format.format(new Date()));
			if (listener != null) {
				listener.onCreateTitle("正在插入数据到数据库");
			}
			CityDataRunnable runnable = new CityDataRunnable(listener, cities, helper);
			// run() returns as soon as this thread starts. Exceptions thrown inside the new thread
			// do not reach the catch below.
			new Thread(runnable).start();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "occour error:" + e.getMessage());
			Log.i(TAG, "occour error:" + e.getMessage());
			if (listener != null) {
				listener.onLoadFailed();
			}
		}

	}
}
