/*
 * Lists receivers for insurance, taking either personal ReciverAddress items or enterprise
 * ListEntity items through two constructors that share one list. getView tells the two apart row
 * by row, shows name and phone separated by two spaces, and checks the row when its insurance fee
 * is above 0.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.enterprise.bean.EpsReceiverAddr;
import com.calrator.user.R;
import com.calrator.user.entity.ReciverAddress;

import java.util.List;

/**
 * 保价收件人列表：个人收件人或企业收件人，保价费大于0的行显示为选中。
 */
public class InsureReceiversAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Wildcard type, so one field can hold either list. Items are cast back in getView.
	 */
	private List<?> list;

	public InsureReceiversAdapter(List<ReciverAddress> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public InsureReceiversAdapter(List<EpsReceiverAddr.RespDataEntity.ListEntity> list, Context context, int type) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.insure_receiver_item, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.insure_receiver_name);
		ImageView ivCheck = (ImageView) convertView.findViewById(R.id.insure_receiver_check);
		Object item = list.get(position);
		int fee;
		if (item instanceof ReciverAddress) {
			ReciverAddress address = (ReciverAddress) item;
			tvName.setText(address.getReciverName() + "  " + address.getReciverTelephone());
			fee = address.getInsuranceFee();
		} else {
			EpsReceiverAddr.RespDataEntity.ListEntity address = (EpsReceiverAddr.RespDataEntity.ListEntity) item;
			tvName.setText(address.getCom_receiverAddressReceiverName() + "  " + address.getCom_receiverAddressReceiverMobile());
			fee = address.getInsuranceFee();
		}
		// A fee of 5 checks the row; a fee of 0 or less leaves it unchecked. The icon is reset on
		// every call, so reused rows never keep an old state.
		ivCheck.setImageResource(fee > 0 ? R.drawable.ic_checked : R.drawable.ic_unchecked);
		return convertView;
	}
}
