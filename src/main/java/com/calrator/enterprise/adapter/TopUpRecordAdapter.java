/*
 * Shows recharge (payment) records in a list, each row displaying the total fee and a formatted
 * creation time. When flag is true, each row also shows a check icon. ischeckedList holds one
 * MoneyInfo per record at the same index as datas. addAll appends both lists together, while
 * refresh replaces the records and rebuilds the selections. setCheckedInfo toggles one row's
 * selection, stores its pay id and fee, and keeps a running totalMoney.
 */
package com.calrator.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.enterprise.bean.RechargeRecord;
import com.calrator.enterprise.bean.RechargeRecord.RespDataEntity.ListComPayInfoEntity;
import com.calrator.enterprise.util.TimeUtils;
import com.calrator.user.R;

import java.util.ArrayList;
import java.util.List;

public class TopUpRecordAdapter extends BaseAdapter {
	private Context context;
	private RechargeRecord.RespDataEntity respDataEntity = new RechargeRecord.RespDataEntity();
	private List<ListComPayInfoEntity> datas = new ArrayList<ListComPayInfoEntity>();
	/**
	 * One shared holder field, reassigned on every getView call before it is used.
	 */
	ViewHolder viewHolder;
	/**
	 * True shows the selection icon; false hides it with View.GONE.
	 */
	private boolean flag = true;
	/**
	 * Must stay the same length as datas, because getView and setCheckedInfo index both lists with
	 * the same position.
	 */
	private List<MoneyInfo> ischeckedList = new ArrayList<MoneyInfo>();// 选择钱数的集合（总）
	private MyTopUpListener listener;
	/**
	 * Running sum of the fees of checked rows; refresh resets it to 0, but addAll leaves it
	 * unchanged.
	 */
	private double totalMoney;// 总钱数

	public TopUpRecordAdapter(Context context, boolean flag) {
		this.context = context;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.eps_top_up_recode_list_item, null);
			viewHolder.topUpTimeTv = (TextView) convertView
					.findViewById(R.id.topUpTimeTv);
			viewHolder.topUpModeTv = (TextView) convertView
					.findViewById(R.id.topUpModeTv);
			viewHolder.moneyTv = (TextView) convertView
					.findViewById(R.id.moneyTv);
			viewHolder.orderNumTv = (ImageView) convertView
					.findViewById(R.id.orderNumTv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (flag) {
			// The icon's tag records the row's checked state as a Boolean.
			viewHolder.orderNumTv.setTag(ischeckedList.get(position).isChecked());
		} else {
			viewHolder.orderNumTv.setVisibility(View.GONE);
		}

		// The tag and icon shown here follow ischeckedList, which the fragment updates on a tap.
		viewHolder.orderNumTv.setImageResource(ischeckedList.get(position)
				.isChecked() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
		viewHolder.moneyTv.setText(datas.get(position).getPay_total_fee()
				+ "");
		// The creation time goes through Long.valueOf before TimeUtils formats it.
		viewHolder.topUpTimeTv.setText(TimeUtils
				.timeFormat(Long.valueOf(datas.get(position)
						.getPay_createTime())));

		return convertView;
	}

	public class ViewHolder {
		private TextView moneyTv;
		private TextView topUpTimeTv;
		private TextView topUpModeTv;
		private ImageView orderNumTv;
	}

	/**
	 * Flips the selection at position and updates the icon that the caller passes in. For example,
	 * checking rows with fees 50 and 30 gives a totalMoney of 80; unchecking the 50 row leaves 30.
	 */
	public void setCheckedInfo(ImageView view, int position) {
		if (!ischeckedList.get(position).isChecked()) {

			view.setImageResource(R.drawable.ic_checked);
			ischeckedList.get(position).setChecked(true);
			ischeckedList.get(position).setPayId(
					datas.get(position).getPay_id() + "");
			ischeckedList.get(position).setMoney(
					datas.get(position).getPay_total_fee());
			totalMoney += datas.get(position).getPay_total_fee();
		} else {
			view.setImageResource(R.drawable.ic_unchecked);
			ischeckedList.get(position).setChecked(false);
			// An unchecked entry goes back to the same defaults that addAll and refresh give new
			// entries: pay id "0" and money 0.
			ischeckedList.get(position).setPayId("0");
			ischeckedList.get(position).setMoney(0);
			// The fee is subtracted only while the total is positive.
			if (totalMoney > 0) {
				totalMoney -= datas.get(position).getPay_total_fee();
			}
		}
	}

	/**
	 * New records are appended, and each gets an unchecked MoneyInfo; existing selections and
	 * totalMoney are kept.
	 */
	public void addAll(RechargeRecord.RespDataEntity object) {
		respDataEntity = object;
		datas.addAll(object.getListComPayInfo());
		for (int i = 0; i < object.getListComPayInfo().size(); i++) {
			MoneyInfo moneyInfo = new MoneyInfo();
			moneyInfo.setChecked(false);
			moneyInfo.setMoney(0);
			moneyInfo.setPayId("0");
			ischeckedList.add(moneyInfo);
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the records and resets all selections and totalMoney, so nothing stays checked
	 * after a refresh.
	 */
	public void refresh(RechargeRecord.RespDataEntity object) {
		respDataEntity = object;
		datas = object.getListComPayInfo();
		ischeckedList.clear();
		totalMoney = 0;
		for (int i = 0; i < object.getListComPayInfo().size(); i++) {
			MoneyInfo moneyInfo = new MoneyInfo();
			moneyInfo.setChecked(false);
			moneyInfo.setMoney(0);
			moneyInfo.setPayId("0");
			ischeckedList.add(moneyInfo);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获得选钱信息的集合
	 */
	public List<MoneyInfo> getMoneyInfo() {
		// Returns the adapter's own list, so the caller sees later toggles and can change the
		// entries directly.
		return ischeckedList;
	}

	public class MoneyInfo {
		private int index;
		private boolean checked;
		private double money;
		private String payId;

		public MoneyInfo() {
		}

		public MoneyInfo(int index, boolean checked, double money, String payId) {
			super();
			this.index = index;
			this.checked = checked;
			this.money = money;
			this.payId = payId;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean isChecked) {
			this.checked = isChecked;
		}

		public double getMoney() {
			return money;
		}

		public void setMoney(double money) {
			this.money = money;
		}

		public String getPayId() {
			return payId;
		}

		public void setPayId(String payId) {
			this.payId = payId;
		}

	}

	/**
	 * Callback for reporting a selected amount and pay id; it is stored by setListener.
	 */
	public interface MyTopUpListener {
		void onSelectFinished(double money, String payId, boolean flag);
	}

	public void setListener(MyTopUpListener listener) {
		this.listener = listener;
	}

}
