/*
 * Binds a list of City entries to a grid of plain centered TextViews, in either province mode or
 * city mode as chosen at construction. getView creates or reuses one TextView per cell. On every
 * call it then sets the height, background, text color, size and text, so a recycled cell never
 * keeps the look of its earlier position.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.entity.City;
import com.calrator.user.util.DensityUtil;

import java.util.List;

public class CityGridAdapter extends BaseAdapter {
	private List<City> list;
	private Context context;
	/**
	 * Holds only the cell being bound by the latest getView call and carries no state between
	 * calls.
	 */
	private TextView tvName;
	private boolean isProvince;

	public CityGridAdapter(List<City> list, Context context, boolean isProvince) {
		this.list = list;
		this.context = context;
		this.isProvince = isProvince;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the entry's region ID rather than its position.
		return list.get(arg0).getRegionID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			tvName = new TextView(context);
			tvName.setGravity(Gravity.CENTER);
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			convertView = tvName;
		} else {
			tvName = (TextView) convertView;
		}
		// In city mode, names longer than six characters get a 60dp cell instead of 45dp; province
		// cells are always 45dp.
		if (!isProvince && list.get(position).getRegionName().length() > 6) {
			tvName.setHeight(DensityUtil.dip2px(context, 60));
		} else {
			tvName.setHeight(DensityUtil.dip2px(context, 45));
		}
		// Backgrounds alternate in bands of four positions for provinces and three for cities:
		// province position 5 gives 5/4 = 1, which is odd, so the cell is white; city position 2
		// gives 2/3 = 0, which is even, so it gets the default back color.
		if (isProvince && (position / 4) % 2 == 0) {
			tvName.setBackgroundColor(context.getResources().getColor(
					R.color.color_back_default));
		} else if (isProvince && (position / 4) % 2 == 1) {
			tvName.setBackgroundColor(context.getResources().getColor(
					R.color.color_white));
		} else if (!isProvince && (position / 3) % 2 == 0) {
			tvName.setBackgroundColor(context.getResources().getColor(
					R.color.color_back_default));
		} else if (!isProvince && (position / 3) % 2 == 1) {
			tvName.setBackgroundColor(context.getResources().getColor(
					R.color.color_white));
		}
		// The first four provinces are shown in orange at 18sp, and every other cell is reset to
		// the default text color at 16sp.
		if (position < 4 && isProvince) {
			tvName.setTextColor(context.getResources().getColor(
					R.color.color_orange));
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}else{
			tvName.setTextColor(context.getResources().getColor(
					R.color.color_text_defaut));
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		tvName.setText(list.get(position).getRegionName());

		return convertView;
	}

}
