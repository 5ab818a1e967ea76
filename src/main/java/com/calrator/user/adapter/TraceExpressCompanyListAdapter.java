/*
 * Lists the candidate courier companies for a tracking number, one QueryRecord per row, reusing
 * ArrayAdapter's row inflation and overriding only the text.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.entity.QueryRecord;

/**
 * 按单号猜出的快递公司列表，每行显示公司简称（为空时显示公司名称）。
 */
public class TraceExpressCompanyListAdapter extends ArrayAdapter<QueryRecord> {

	public TraceExpressCompanyListAdapter(Context context) {
		super(context, R.layout.trace_express_company_item, R.id.trace_express_company_name);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		QueryRecord record = getItem(position);
		String name = record.getStrCNabbr();
		// The literal text "null" counts as empty too, because org.json's optString yields it for
		// a JSON null value.
		if (name == null || name.length() == 0 || "null".equals(name)) {
			name = record.getcName();
		}
		((TextView) view.findViewById(R.id.trace_express_company_name)).setText(name);
		return view;
	}
}
