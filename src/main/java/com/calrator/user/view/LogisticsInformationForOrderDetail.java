/*
 * A LinearLayout that shows an order's carrier and, when present, its tracking number, filled once
 * from the Order given to the constructor. The "get details" view is shown only when a tracking
 * number exists; tapping it opens MyQueryRecordDetailActivity with that number and carrier, and
 * long-pressing the label copies the label's text. The constructor must inflate the views before
 * setData and setEvent touch them.
 */
package com.calrator.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrator.user.R;
import com.calrator.user.activity.MyQueryRecordDetailActivity;
import com.calrator.user.entity.Order;

public class LogisticsInformationForOrderDetail extends LinearLayout implements View.OnClickListener, View.OnLongClickListener{
	private TextView tvGetLogisticsDetail,tvLogisticsInfo;
	private Order order;
	private Context context;
	
	public LogisticsInformationForOrderDetail(Context context, Order order) {
		super(context);
		this.context = context;
		this.order = order;
		setContentView(context);
		setData();
		setEvent();
	}

	@SuppressLint("InflateParams") private void setContentView(Context context){
		// Inflated without a parent, so the layout's root params are dropped and addView below
		// attaches it with default LinearLayout params.
		View mView = LayoutInflater.from(context).inflate(R.layout.activity_order_detail_logistics_information, null);
		this.tvLogisticsInfo = (TextView) mView.findViewById(R.id.activity_order_detail_tv_logistics_info);
		this.tvGetLogisticsDetail = (TextView) mView.findViewById(R.id.activity_order_detail_tv_get_logistics_info);

		addView(mView);
	}
	
	private void setData(){
		String logisticisInfo = "";
		// Both null and the literal string "null" count as no tracking number. With a number, the
		// company "SF" and number "123" give "SF:123"; without one, the label shows only the
		// company name, or stays empty if neither company source is set.
		if(order.getExpressOrderNo() != null && !"null".equals(order.getExpressOrderNo())){
			tvGetLogisticsDetail.setVisibility(View.VISIBLE);
			// The plain company name is chosen before the ExpressCompany object.
			if(order.getLogisticsCompanyName() != null){
				logisticisInfo = order.getLogisticsCompanyName()+":"+order.getExpressOrderNo();
			}else if(order.getExpressCompany() != null){
				logisticisInfo = order.getExpressCompany().getName()+":"+order.getExpressOrderNo();
			}
		}else{
			tvGetLogisticsDetail.setVisibility(View.GONE);
			if(order.getLogisticsCompanyName() != null){
				logisticisInfo = order.getLogisticsCompanyName();
			}else if(order.getExpressCompany() != null){
				logisticisInfo = order.getExpressCompany().getName();
			}
		}
		tvLogisticsInfo.setText(logisticisInfo);
	}
	
	private void setEvent(){
		tvGetLogisticsDetail.setOnClickListener(this);
		tvLogisticsInfo.setOnLongClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_order_detail_tv_get_logistics_info:
			Intent intent = new Intent(context, MyQueryRecordDetailActivity.class);
			intent.putExtra("strOrderCode", order.getExpressOrderNo()); 
			// This prefers the ExpressCompany name and falls back to the logistics company name,
			// the reverse of setData's order.
			intent.putExtra("strCpay", order.getExpressCompany() != null ? order.getExpressCompany().getName() : order.getLogisticsCompanyName());
			intent.putExtra("type", "0");
			context.startActivity(intent);
			break;
		}
		
	}

	@Override
	public boolean onLongClick(View v) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the whole label, including any company prefix.
		cmb.setText(tvLogisticsInfo.getText().toString());
		Toast.makeText(context, "单号已复制到剪切板", Toast.LENGTH_SHORT).show();
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
