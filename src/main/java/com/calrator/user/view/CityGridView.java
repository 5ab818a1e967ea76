/*
 * Three-level region picker: a row of three tabs switches between grids of provinces, cities and
 * districts loaded from CityDBHelper. Tapping a grid item stores the choice, clears the lower
 * levels, tells the SelectListener and moves to the next tab, whose grid is refilled by the
 * parent's region ID. Only the (Context, boolean) constructor builds the layout. The limited flag
 * is passed to every database query, and when it is false, fixed hot entries are placed ahead of
 * the provinces. Callers read the current choices back through the getters.
 */
package com.calrator.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.adapter.CityGridAdapter;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.City;

import java.util.ArrayList;
import java.util.List;

public class CityGridView extends FrameLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private CityDBHelper dbHelper;
	private View view;
	private Context context;
	private GridView grid1, grid2, grid3;
	private TextView tv1, tv2, tv3;
	private List<City> hotCitys;
	private List<City> list1, list2, list3;
	private CityGridAdapter adapter1, adapter2, adapter3;
	/**
	 * Current selections. A new province nulls city and district, and a new city nulls district,
	 * so a lower level chosen earlier is dropped whenever its parent changes.
	 */
	private City province, city, district;
	private SelectListener selectListener;
	private boolean limited = false; // 是否仅包含可发区域

	public interface SelectListener {
		public void OnProvinceSelected(City province);
		public void OnCitySelected(City city);
		public void OnDistrictSelected(City district);
	}

	public CityGridView(Context context) {
		super(context);
	}

	/**
	 * Order matters here: views must be found before the hot entries and provinces fill grid1,
	 * listeners are attached next, and switchTab(0) needs the tabs in place. The inflated layout
	 * is added to this frame last.
	 */
	public CityGridView(Context context, boolean limited) {
		super(context);
		this.limited = limited;
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.select_city_layout,
				null);
		dbHelper = new CityDBHelper(context);
		initView();
		if (!limited) {
			initHotCity();
		}
		initProvinces();
		setEvent();
		switchTab(0);
		this.addView(view);
	}
	
	
	/**
	 * Queries four fixed region IDs at level 1 under the limited flag and keeps those that were
	 * found, in that order. A missing ID is simply skipped, so the list may hold anywhere from
	 * zero to four entries.
	 */
	private void initHotCity() {		
		hotCitys = new ArrayList<>();
		City beijing = dbHelper.query(1, 131L, limited);
		City shanghai = dbHelper.query(1, 132L, limited);
		City guangzhou = dbHelper.query(1, 133L, limited);
		City shenzhen = dbHelper.query(1, 144L, limited);
		if (beijing != null) {
			hotCitys.add(beijing);
		}
		if (shanghai != null) {
			hotCitys.add(shanghai);
		}
		if (guangzhou != null) {
			hotCitys.add(guangzhou);
		}
		if (shenzhen != null) {
			hotCitys.add(shenzhen);
		}
		
	}

	private void initView() {
		grid1 = (GridView) view.findViewById(R.id.grid_province);
		grid2 = (GridView) view.findViewById(R.id.grid_city);
		grid3 = (GridView) view.findViewById(R.id.grid_district);
		tv1 = (TextView) view.findViewById(R.id.select_province);
		tv2 = (TextView) view.findViewById(R.id.select_city);
		tv3 = (TextView) view.findViewById(R.id.select_distict);
	}

	/**
	 * Builds the first grid once. Hot entries, if any, come first and the level-1 rows follow, so
	 * with four hot entries the grid shows those four and then every province. The adapter1 check
	 * keeps a second call from duplicating rows.
	 */
	private void initProvinces() {
		if (adapter1 == null) {
			list1 = new ArrayList<City>();
			if (hotCitys != null) {
				list1.addAll(hotCitys);
			}
			list1.addAll(dbHelper.queryByLevel(1, 1, limited));
			adapter1 = new CityGridAdapter(list1, context, true);
			grid1.setAdapter(adapter1);
		}
	}

	private void setEvent() {
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		grid1.setOnItemClickListener(this);
		grid2.setOnItemClickListener(this);
		grid3.setOnItemClickListener(this);
	}

	/**
	 * Loads the level-2 rows under parentId. The first call creates list2 and its adapter; later
	 * calls refill the same list in place and notify, so the adapter keeps its list reference.
	 * When exactly one city comes back, it is chosen on the user's behalf, reported to the
	 * listener, and the view jumps to the district tab.
	 */
	private void showCity(int parentId) {
		if (list2 == null) {
			list2 = dbHelper.queryByParentId(1, 2, parentId, limited);
			adapter2 = new CityGridAdapter(list2, context, false);

			grid2.setAdapter(adapter2);
		} else {
			list2.clear();
			list2.addAll(dbHelper.queryByParentId(1, 2, parentId, limited));
			adapter2.notifyDataSetChanged();
		}
		if (list2.size() == 1) {
			city = list2.get(0);
			if (selectListener != null) {
				selectListener.OnCitySelected(city);
			}
			switchTab(2);
		}
	}

	/**
	 * Uses the same reuse pattern for the level-3 rows. When the query returns nothing, a single
	 * placeholder with region ID 0 and level 3 is added, so the grid still offers something to
	 * pick.
	 */
	private void showDistrict(int parentId) {
		if (list3 == null) {
			list3 = dbHelper.queryByParentId(1, 3, parentId, limited);
			if (list3.size() == 0) {
				City city = new City();
				city.setRegionID(0);
				city.setRegionName("其它地区");
				city.setLevel(3);
				list3.add(city);
			}
			adapter3 = new CityGridAdapter(list3, context, false);
			grid3.setAdapter(adapter3);
		} else {
			list3.clear();
			list3.addAll(dbHelper.queryByParentId(1, 3, parentId, limited));
			if (list3.size() == 0) {
				City city = new City();
				city.setRegionID(0);
				city.setRegionName("其它地区");
				city.setLevel(3);
				list3.add(city);
			}
			adapter3.notifyDataSetChanged();
		}
	}

	/**
	 * Resets all three tabs to the gray style and hides every grid, then highlights one tab and
	 * shows its grid; any other index leaves everything hidden. Tabs 1 and 2 also reload their
	 * grid from the selected province or city, which must be non-null at that point.
	 */
	private void switchTab(int ndex) {
		tv1.setTextColor(context.getResources().getColor(R.color.color_text_gray));
		tv1.setBackgroundColor(context.getResources().getColor(R.color.color_back_default));
		tv2.setTextColor(context.getResources().getColor(R.color.color_text_gray));
		tv2.setBackgroundColor(context.getResources().getColor(R.color.color_back_default));
		tv3.setTextColor(context.getResources().getColor(R.color.color_text_gray));
		tv3.setBackgroundColor(context.getResources().getColor(R.color.color_back_default));
		grid1.setVisibility(View.GONE);
		grid2.setVisibility(View.GONE);
		grid3.setVisibility(View.GONE);
		switch (ndex) {
		case 0:
			tv1.setTextColor(context.getResources().getColor(R.color.color_orange));
			tv1.setBackgroundColor(context.getResources().getColor(R.color.color_white));
			grid1.setVisibility(View.VISIBLE);
			break;
		case 1:
			tv2.setTextColor(context.getResources().getColor(R.color.color_orange));
			tv2.setBackgroundColor(context.getResources().getColor(R.color.color_white));
			grid2.setVisibility(View.VISIBLE);
			// This may in turn call switchTab(2) when the province has a single city, so the view
			// ends on the district tab.
			showCity(province.getRegionID());
			break;
		case 2:
			tv3.setTextColor(context.getResources().getColor(R.color.color_orange));
			tv3.setBackgroundColor(context.getResources().getColor(R.color.color_white));
			grid3.setVisibility(View.VISIBLE);
			showDistrict(city.getRegionID());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The city and district tabs respond only once their parent level is selected, which keeps
		// switchTab from reading a null province or city.
		if (v.equals(tv1)) {
			switchTab(0);
		} else if (v.equals(tv2)) {
			if (province != null) {
				switchTab(1);
			}
		} else if (v.equals(tv3)) {
			if (city != null) {
				switchTab(2);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Items come from the adapter, so in grid1 a hot entry is handled as a province and its
		// children are loaded by its region ID.
		if (parent.equals(grid1)) {
			province = (City) parent.getAdapter().getItem(position);
			//先清空下级
			city = null;
			district = null;
			if (selectListener != null) {
				selectListener.OnProvinceSelected(province);
			}
			switchTab(1);
		} else if (parent.equals(grid2)) {
			city = (City) parent.getAdapter().getItem(position);
			//先清空下级
			district = null;
			if (selectListener != null) {
				selectListener.OnCitySelected(city);
			}
			switchTab(2);
		} else if (parent.equals(grid3)) {
			// Choosing a district ends the flow: no tab change follows, and the placeholder with
			// region ID 0 can be chosen like any other entry.
			district = (City) parent.getAdapter().getItem(position);
			if (selectListener != null) {
				selectListener.OnDistrictSelected(district);
			}
		}
	}

	public City getProvince() {
		return province;
	}

	public City getCity() {
		return city;
	}

	public City getDistrict() {
		return district;
	}

	public void setSelectListener(SelectListener selectListener) {
		this.selectListener = selectListener;
	}
}
