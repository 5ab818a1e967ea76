/*
 * Lets the user pick an address, either from a map or from a keyword search, and returns it to the
 * caller. The map starts centered on the location cached in MyApplication.mLocation. Each finger
 * lift and each recentering reverse-geocodes the map's center point, which refills the list under
 * the map with nearby POIs. Each edit of the key field runs a nearby keyword search around the
 * device location; the hits are sorted by distance from currentLatlng and shown in a popup list
 * below the header. Tapping an entry in either list returns its name, address and coordinates
 * through setResult and finishes. The sorted popup relies on the comparator, adapter and ListView
 * that setCurrentLatlng builds.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.LocationAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.GetServiceAreasDAO;
import com.calrator.user.util.Tools;
import com.calrator.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索地址
 */
public class SearchAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	// 基本控件
	private ImageView ivBack;
	/**
	 * Every text change calls searchNearby.
	 */
	private EditText etKey;
	// 关键字搜索
	private ListView lvResult;
	private LocationAdapter adapter1;
	/**
	 * POIs from the latest successful reverse geocode, shown under the map through adapter1.
	 */
	private List<PoiInfo> list = new ArrayList<>();
	// 地图
	private ImageView ivMyLocation,ivCurrentLocation;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GeoCoder geoCoder; //反向编码
	/**
	 * Null until the map has loaded; reverse geocoding and the fallback centering both check it.
	 */
	private Projection projection;
	private PoiSearch poiSearch;
	private SuggestionSearch suggestionSearch;
	// 当前点相关
	private Point centerPoint;
	/**
	 * Reference point for distance sorting: the device location from setData, or the map center if
	 * setMyLocation found no fix.
	 */
	private LatLng currentLatlng;
	/**
	 * Created lazily on the first keyword result and reused after that.
	 */
	private PopupWindow popupWindow;
	// 输入关键字查询
	private ListView mListView;
	/**
	 * Keyword results for the popup; emptied when the key field is cleared or when back dismisses
	 * the popup.
	 */
	private List<PoiInfo> poiInfos = new ArrayList<>();
	private LocationAdapter adapter2;
	// 检查服务区域，获取服务区信息
	private GetServiceAreasDAO getServiceAreasDAO = new GetServiceAreasDAO();
	/**
	 * Replaced each time setCurrentLatlng runs, so that sorting measures from the latest reference
	 * point.
	 */
	private LocationComparator locationComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_address);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		ivBack = (ImageView)findViewById(R.id.back);
		etKey = (EditText)findViewById(R.id.orders_key);
		etKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so each keystroke issues a fresh search.
				searchNearby();
			}
		});
		ivMyLocation = (ImageView)findViewById(R.id.map_view_gps);
		// Hidden until setMyLocation makes it visible.
		ivMyLocation.setVisibility(View.GONE);
		ivCurrentLocation = (ImageView)findViewById(R.id.map_view_mylocation);
		ivCurrentLocation.setOnClickListener(this);
		lvResult = (ListView)findViewById(R.id.map_result_list); 
		ivBack.setOnClickListener(this);

		// 地图
		mMapView = (MapView)findViewById(R.id.map_view);
		// 不显示缩放控件
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		//设置缩放级别
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f));
		
		// 反向地理编码
		// 初始化检索对象
		geoCoder = GeoCoder.newInstance();
		// poi搜索
		poiSearch = PoiSearch.newInstance();
		// 设置检索监听器
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult result) {
				LogUtil.json(result.getAllPoi());
				if(result!=null&&result.getAllPoi()!=null){
					// A result that arrives after the field was cleared is dropped, so the popup
					// does not reopen over an empty key.
					if(etKey.getText().toString().trim().length()==0){
						return;
					}
					poiInfos.clear();
					poiInfos.addAll(result.getAllPoi());
					// Nearest first, measured from currentLatlng.
					Collections.sort(poiInfos,locationComparator);
					adapter2.notifyDataSetChanged();
					showPopupWindow();
				}
			}
			
			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {}
		});
		// 设置反地理编码监听
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			// 地理编码结果回调
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {// 地理编码结果错误
				}

			}

			@Override
			// 反地理编码结果回调
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// On success the under-map list is replaced with POIs near the center; on error
				// the previous list stays as it was.
				if (result != null && result.getPoiList() != null
						&& result.error == SearchResult.ERRORNO.NO_ERROR) {// 反地理编码结果正确
					Log.d(TAG, "反向编码成功");
					list.clear();
					list.addAll(result.getPoiList());
					adapter1.notifyDataSetChanged();
				} else {
					Log.e(TAG, "反向编码失败");
				}
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);

		// 设置加载地图完成监听
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				Log.d(TAG, "地图加载完成");
				// The projection is only available after the map loads, so the first centering
				// waits for this callback.
				projection = mBaiduMap.getProjection();
				// 初始化当前位置
				setMyLocation(false);
			}
		});
		// 设置地图触摸监听
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {
				// Only the lift ends a gesture, so a drag geocodes once, at the point where the
				// map came to rest.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.d(TAG, "触摸拿起");
					startReverseGeoCode();
				}

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The same handler serves both lists; the popup is closed first in case the tap came from
		// it.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		PoiInfo poiInfo = (PoiInfo) parent.getItemAtPosition(position);
		LogUtil.json(poiInfo);
		Intent intent = new Intent();
		intent.putExtra("name", poiInfo.name);
		intent.putExtra("address", poiInfo.address);
		// A POI without a location yields empty strings for both coordinate extras, never null.
		intent.putExtra("longitude", poiInfo.location==null?"":String.valueOf(poiInfo.location.longitude));
		intent.putExtra("latitude", poiInfo.location==null?"":String.valueOf(poiInfo.location.latitude));
		setResult(RESULT_OK,intent);
		finish();
	}
	@Override
	protected void setData() {
		// 中心点
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		int height = mMapView.getLayoutParams().height;
		centerPoint = new Point(width / 2, height / 2);
		Log.i(TAG, "中心点:" + centerPoint.x + "-" + centerPoint.y);
		adapter1 = new LocationAdapter(list, this,null);
		lvResult.setAdapter(adapter1);
		lvResult.setOnItemClickListener(this);
		// 定位失败
		if (MyApplication.mLocation == null) {
			Tools.showTextToast(SearchAddressActivity.this, "定位失败");
		} else {
			setCurrentLatlng(new LatLng(MyApplication.mLocation.getLatitude(),
					MyApplication.mLocation.getLongitude()));
		}
	}
	
	/**
	 * 显示搜索列表
	 */
	private void showPopupWindow() {
		// When the popup is already showing, showAsDropDown is skipped, so later results only
		// refresh the adapter.
		if (popupWindow == null || !popupWindow.isShowing()) {
			if (popupWindow == null) {
				popupWindow = new PopupWindow(mListView,
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// 响应Back键
				popupWindow.setBackgroundDrawable(getResources().getDrawable(
						R.color.color_back_default));
				// 调整键盘自动出现问题
				popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}

			popupWindow.showAsDropDown(findViewById(R.id.head));
		}
	}
	
	/**
	 * 定位我的位置
	 */
	private void setMyLocation(boolean isNeedAnimation) {
		
		// With no device fix, the map's center point becomes the reference point, which requires
		// the projection; before the map loads, the method returns with nothing changed.
		if (MyApplication.mLocation == null) {
			if (projection == null) {
				return;
			}
			setCurrentLatlng(projection.fromScreenLocation(centerPoint));
			ivMyLocation.setVisibility(View.VISIBLE);
			Tools.showTextToast(SearchAddressActivity.this, "定位失败");
		} else {
			// Feeds the cached fix to the location layer; currentLatlng was already set from the
			// same fix in setData.
			MyLocationData locData = new MyLocationData.Builder() // 设置定位数据
			.accuracy(MyApplication.mLocation.getRadius())
					.direction(MyApplication.mLocation.getDirection())
					.latitude(MyApplication.mLocation.getLatitude())
					.longitude(MyApplication.mLocation.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);// 设置定位数据
		}
		
		// Centers the map on currentLatlng, animated when the location button is tapped and
		// immediate on first load.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLatlng);
		
		if(isNeedAnimation){
			//点击定位按钮使用
			mBaiduMap.animateMapStatus(u); // 设置当前位置
		}else{
			//初始化使用
			mBaiduMap.setMapStatus(u); 
		}
		
		ivMyLocation.setVisibility(View.VISIBLE);
		// 反编码
		startReverseGeoCode();
	}

	/**
	 * 设置当前点位置
	 */
	private void setCurrentLatlng(LatLng latlng) {
		this.currentLatlng = latlng;
		// The comparator, the popup adapter and the popup ListView are all rebuilt around the new
		// point on each call.
		locationComparator = new LocationComparator(currentLatlng);
		adapter2 = new LocationAdapter(poiInfos,this,currentLatlng);
		mListView = new ListView(SearchAddressActivity.this);
		mListView.setAdapter(adapter2);
		mListView.setOnItemClickListener(this);
	}
	
	// ******************内部地址比较类******************
	private class LocationComparator implements Comparator<PoiInfo>{
		private LatLng currentLatlng;
		
		public LocationComparator(LatLng currentLatlng){
			this.currentLatlng = currentLatlng;
		}
		
		@Override
		public int compare(PoiInfo lhs, PoiInfo rhs) {
			// Orders by straight-line distance from the reference point, nearer first; for
			// example, 120 m against 300 m returns -1.
			return DistanceUtil.getDistance(currentLatlng, lhs.location)>DistanceUtil.getDistance(currentLatlng, rhs.location)?1:-1;
		}
		
	}

	/**
	 * 查找四周
	 */
	private void searchNearby(){
		// An empty key clears and hides the popup instead of searching.
		if(etKey.getText().toString().trim().length()==0){
			poiInfos.clear();
			if(adapter2!=null){
				adapter2.notifyDataSetChanged();
			}
			if(popupWindow!=null){
				popupWindow.dismiss();
			}
		}else{
			if(MyApplication.mLocation==null){
				Tools.showTextToast(SearchAddressActivity.this, "定位失败");
			}else{
				LatLng latLng = new LatLng(MyApplication.mLocation.getLatitude(), MyApplication.mLocation.getLongitude());
				// Asks for the first page of up to 20 hits within 500 m of the device location
				// (not the map center); onGetPoiResult re-sorts them by distance.
				poiSearch.searchNearby(new PoiNearbySearchOption()
						.location(latLng).sortType(PoiSortType.comprehensive)
						.pageCapacity(20).pageNum(0)
						.keyword(etKey.getText().toString().trim())
						.radius(500));
			}
		}
	}
	
	/**
	 * 启动反编码
	 */
	private void startReverseGeoCode() {
		// Skipped before the map loads, because the screen center cannot be converted to
		// coordinates yet.
		if (projection != null) {
			Log.d(TAG, "开始检索");
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(projection.fromScreenLocation(centerPoint)));
		} else {
			Log.e(TAG, "projection is null");
		}

	}

	@Override
	protected void setEvent() {
	}

	@Override
	public void onClick(View v) {
		if(v.equals(ivBack)){
			// Back first closes an open search popup, clearing the key, the results and the
			// keyboard; only a press with no popup showing leaves the screen.
			if(popupWindow!=null&&popupWindow.isShowing()){
				etKey.setText("");
				poiInfos.clear();
				adapter2.notifyDataSetChanged();
				popupWindow.dismiss();
				super.closeInputWindow();
			}else{
				finish();
			}
		}else if(v.equals(ivCurrentLocation)){
			setMyLocation(true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The map view follows the activity lifecycle.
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
		// The search objects are released before the map view is destroyed.
		geoCoder.destroy();
		poiSearch.destroy();
		mMapView.onDestroy();
	}
	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		if(dao.equals(getServiceAreasDAO)){
		}
	}
	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		
		if(dao.equals(getServiceAreasDAO)){
			Tools.showTextToast(SearchAddressActivity.this, dao.getErrorMessage());
		}
	}

}
