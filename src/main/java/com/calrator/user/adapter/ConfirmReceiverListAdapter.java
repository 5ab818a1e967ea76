/*
 * Shows read-only receiver rows of name, phone and full address on the order confirmation page. It
 * keeps the caller's list itself rather than a copy, so changes the caller makes appear after
 * notifyDataSetChanged.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.entity.ReciverAddress;

import java.util.List;

/**
 * 确认订单页的收件人列表，只显示不可编辑。
 */
public class ConfirmReceiverListAdapter extends BaseAdapter {
	private List<ReciverAddress> list;
	private Context context;

	public ConfirmReceiverListAdapter(List<ReciverAddress> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused once inflated, but the text views are looked up on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.confirm_receiver_item, null);
		}
		// Province, city, district and street are joined with no separator: parts A, B, C and D
		// show as ABCD.
		ReciverAddress address = list.get(position);
		((TextView) convertView.findViewById(R.id.address_item_name)).setText(address.getReciverName());
		((TextView) convertView.findViewById(R.id.address_item_phone)).setText(address.getReciverTelephone());
		((TextView) convertView.findViewById(R.id.address_item_address)).setText(address.getProvinceName()
				+ address.getCityName() + address.getDistrictName() + address.getAddress());
		return convertView;
	}
}
