/*
 * Sizes a ListView to the total height of its rows plus dividers, so the list itself never needs
 * to scroll.
 */
package com.calrator.user.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {

	/** 按所有行的高度设置ListView的高度(嵌在ScrollView中时全部展开) */
	public static void setHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Each row is inflated fresh with a null convertView and measured with unspecified
			// size to get its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Three 40px rows with a 2px divider give 120 + 2 * 2 = 124; zero rows give 0.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
