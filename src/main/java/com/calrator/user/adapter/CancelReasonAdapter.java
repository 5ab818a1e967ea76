/*
 * Lists cancel reasons with a check mark on at most one row: the row whose index is stored in
 * position.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.entity.Reason;

import java.util.List;

/**
 * 取消原因列表，单选。position 为 -1 时表示还没有选中任何原因。
 */
public class CancelReasonAdapter extends BaseAdapter {
	private List<Reason> list;
	private Context context;
	/**
	 * Row index of the chosen reason. -1 matches no row, so every row starts unchecked.
	 */
	private int position = -1;

	public CancelReasonAdapter(List<Reason> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Stores the index only. Callers must call notifyDataSetChanged for the check marks to redraw.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Reason getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused, but their views are looked up again on every
			// call.
			convertView = LayoutInflater.from(context).inflate(R.layout.cancel_reason_item, null);
		}
		TextView tvReason = (TextView) convertView.findViewById(R.id.cancel_reason_item_text);
		ImageView ivCheck = (ImageView) convertView.findViewById(R.id.cancel_reason_item_check);
		tvReason.setText(list.get(position).getReason());
		// Here position is the row parameter and this.position is the stored choice. For example,
		// with 2 stored, only the third row gets ic_checked.
		ivCheck.setImageResource(position == this.position ? R.drawable.ic_checked : R.drawable.ic_unchecked);
		return convertView;
	}
}
