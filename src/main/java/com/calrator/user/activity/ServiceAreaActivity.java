/*
 * Shows a map centred on a given or current position and outlines the service areas returned for
 * the user's province as filled polygons. setData closes the screen when no location fix is
 * stored. Otherwise it waits for the map to load, centres it through setMyLocation, then asks
 * getServiceAreasDAO for areas. The DAO answers through onDataLoaded or onDataFailed.
 * addServiceAreas turns each area's JSON into point lists, and addArea draws each list as one
 * polygon.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.GetServiceAreasDAO;
import com.calrator.user.entity.KDTLatLong;
import com.calrator.user.entity.ServiceArea;
import com.calrator.user.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 服务范围
 *
 */
public class ServiceAreaActivity extends BaseActivity {
	private ImageView ivBack;

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GetServiceAreasDAO getServiceAreasDAO = new GetServiceAreasDAO();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_service_area);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		ivBack = (ImageView) findViewById(R.id.back);
		ivBack.setOnClickListener(this);
		
		mMapView = (MapView) findViewById(R.id.map_view);
		mMapView.showZoomControls(true);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Zoom 13 is set once here; the later centring in setMyLocation only moves the centre and
		// keeps this zoom.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13)) ; 
	}

	@Override
	protected void setData() {
		// The centring fallback and the province lookup both read this stored location, so without
		// it the screen cannot work and closes itself.
		if (MyApplication.mLocation == null) {
			Tools.showTextToast(this, "定位失败,请开启位置服务");
			finish();
			return;
		}
		
		String city = getIntent().getStringExtra("city");
		
		// Centring and the area request wait for this callback, so status changes and overlays
		// reach a map that has finished loading.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				Log.d(TAG, "地图加载完成");
				String province = MyApplication.mLocation.getProvince();
				Log.d(TAG, "当前省:" + province);
				setMyLocation(false);
				getServiceArea(province);
			}
		});
		
	}

	private void getServiceArea(String province) {
		// Registering this activity means the response arrives in onDataLoaded or onDataFailed
		// rather than as a return value.
		getServiceAreasDAO.setResultListener(this);
				getServiceAreasDAO.request(new NameValue("provinceName",province),
				new NameValue("source", "and"));
	}

	/**
	 * Points become vertices in list order, and the whole list is drawn as a single polygon with a
	 * 3-pixel outline and a fixed fill colour.
	 */
	private void addArea(List<KDTLatLong> kdtLatLongs) {
		List<LatLng> pts = new ArrayList<LatLng>();
		for (Iterator<KDTLatLong> iterator = kdtLatLongs.iterator(); iterator
				.hasNext();) {
			KDTLatLong kdtLatLong = iterator.next();
			pts.add(new LatLng(kdtLatLong.getLat(), kdtLatLong.getLng()));
		}

		// 构建用户绘制多边形的Option对象
		OverlayOptions polygonOption = new PolygonOptions().points(pts)
				.stroke(new Stroke(3, 0xAA00FF00)).fillColor(0x1100FF00);
		mBaiduMap.addOverlay(polygonOption);
	}

	/**
	 * areaMap holds a JSON array whose elements are themselves arrays of points, and each inner
	 * array is one polygon; "[[p1,p2,p3],[p4,p5,p6]]" yields two addArea calls. A null or empty
	 * list draws nothing. Because the try wraps the outer loop, one malformed entry stops every
	 * polygon after it.
	 */
	private void addServiceAreas(List<ServiceArea> serviceAreas) {
		if (serviceAreas != null && serviceAreas.size() != 0) {
			try {
				for (Iterator<ServiceArea> iterator = serviceAreas.iterator(); iterator
						.hasNext();) {
					ServiceArea serviceArea = iterator.next();
					JSONArray jsonArray = new JSONArray(serviceArea.getAreaMap());
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						String areaMin = jsonArray.get(i).toString();
						Log.i(TAG, areaMin);
						List<KDTLatLong> area = JSON.parseArray(areaMin, KDTLatLong.class);
						addArea(area);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * A JSON "point" extra from the launching intent takes priority; without it the stored device
	 * location is used. The marker and map centre both move there, jumping when isNeedAnimation is
	 * false, as in the only call here.
	 */
	private void setMyLocation(boolean isNeedAnimation) {

		// 如果有目标位置，用目标位置

		String point = getIntent().getStringExtra("point");
		KDTLatLong senderLatLong = null;
		if (point != null) {
			senderLatLong = JSON.parseObject(point, KDTLatLong.class);
		}
		LatLng latLng = null;
		if (senderLatLong != null) {
			latLng = new LatLng(senderLatLong.getLat(), senderLatLong.getLng());
		} else {
			latLng = new LatLng(MyApplication.mLocation.getLatitude(),
					MyApplication.mLocation.getLongitude());
		}

		// 第一步：初始化
		MyLocationData locData = new MyLocationData.Builder()
				.latitude(latLng.latitude).longitude(latLng.longitude).build();

		// 第二步，设置
		mBaiduMap.setMyLocationData(locData);

		// 移动地图到当前位置
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
		if (isNeedAnimation) {
			mBaiduMap.animateMapStatus(u);
		} else {
			mBaiduMap.setMapStatus(u);
		}
	}

	@Override
	protected void setEvent() {
		
	}

	@Override
	public void onClick(View v) {
		if (v.equals(ivBack)) {
			this.finish();
		}
	}

	/**
	 * The MapView is told of resume, pause and destroy so it can manage its rendering and release
	 * its resources.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		// Only responses from this activity's own DAO, matched by identity, draw areas.
		if (dao.equals(getServiceAreasDAO)) {
			addServiceAreas(getServiceAreasDAO.getServiceAreaList());
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		if(dao.equals(getServiceAreasDAO)){
			Tools.showTextToast(this, dao.getErrorMessage());
		}
	}

}
