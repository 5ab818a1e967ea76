/*
 * Renders each Order as a detail row in a list: sender and recipient blocks, an optional notes
 * section (one-hour pickup flag, coupon amount, free-text note) and an optional logistics row.
 * Callers fill the adapter through addAll and clear, and each of these notifies the list so
 * getView runs again. getView reuses row views through a ViewHolder kept in the view tag, so each
 * optional part is set to shown or hidden on every bind. The moreFlag switch gates the logistics
 * row, and tapping that row opens MyQueryRecordDetailActivity with the tracking number and carrier
 * name.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.activity.MyQueryRecordDetailActivity;
import com.calrator.user.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailAdapter extends BaseAdapter
{
	/**
	 * Holds the order of the row most recently bound by getView; it is overwritten on every bind,
	 * so it reflects whichever row was drawn last rather than a particular row.
	 */
	private Order order;
	private Context context;
	private List<Order> data = new ArrayList<Order>();
	/**
	 * When false, getView keeps the logistics row hidden for every order; starts as true.
	 */
	private boolean moreFlag = true;

	public boolean isMoreFlag()
	{
		return moreFlag;
	}

	public void setMoreFlag(boolean moreFlag)
	{
		this.moreFlag = moreFlag;
	}

	public MyOrderDetailAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Order getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift whenever rows are added or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mHolder;
		// Only a newly inflated row does the findViewById lookups; a recycled row takes the cached
		// holder from its tag.
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_order_detail_more, null);
			mHolder.activity_my_orders_detail_for_sender_iv_address = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_for_sender_iv_address);
			mHolder.activity_my_orders_detail_tv_sender_name = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_tv_sender_name);
			mHolder.activity_my_orders_detail_tv_sender_mobile = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_tv_sender_mobile);
			mHolder.activity_my_orders_detail_for_recipients_iv_address = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_for_recipients_iv_address);
			mHolder.activity_my_orders_detail_tv_recipients_name = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_tv_recipients_name);
			mHolder.activity_my_orders_detail_tv_recipients_mobile = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_tv_recipients_mobile);
			mHolder.activity_my_orders_detail_tv_content = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_tv_content);
			mHolder.activity_my_orders_detail_tv_content_coupon = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_tv_content_coupon);
			mHolder.activity_my_orders_detail_tv_content_one_hour = (TextView) convertView.findViewById(R.id.activity_my_orders_detail_tv_content_one_hour);
			mHolder.activity_my_order_detail_rela_logistics_information = (RelativeLayout) convertView.findViewById(R.id.activity_my_order_detail_rela_logistics_information);
			mHolder.activity_my_order_detail_rela_tv_express_company = (TextView) convertView.findViewById(R.id.activity_my_order_detail_rela_tv_express_company);
			mHolder.activity_my_orders_detail_rela_content = (RelativeLayout) convertView.findViewById(R.id.activity_my_orders_detail_rela_content);
			mHolder.activity_my_order_detail_more_view_content = convertView.findViewById(R.id.activity_my_order_detail_more_view_content);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		order = getItem(position);
		
		// Hides the logistics row first because a recycled view may still show it from a previous
		// order; it becomes visible again only when a tracking number and a carrier name are both
		// present.
		mHolder.activity_my_order_detail_rela_logistics_information.setVisibility(View.GONE);
		if(!moreFlag){
			mHolder.activity_my_order_detail_rela_logistics_information.setVisibility(View.GONE);
		}
		else if (order.getExpressCompany() != null){
			if (order.getExpressOrderNo() != null && order.getExpressCompany().getName() != null) {
				mHolder.activity_my_order_detail_more_view_content.setVisibility(View.VISIBLE);
				mHolder.activity_my_order_detail_rela_logistics_information.setVisibility(View.VISIBLE);
				mHolder.activity_my_order_detail_rela_tv_express_company.setText(order.getExpressCompany().getName()+": " +order.getExpressOrderNo());
			}
		}else {
			if (order.getExpressOrderNo() != null && order.getLogisticsCompanyName() != null) {
				mHolder.activity_my_order_detail_more_view_content.setVisibility(View.VISIBLE);
				mHolder.activity_my_order_detail_rela_logistics_information.setVisibility(View.VISIBLE);
				mHolder.activity_my_order_detail_rela_tv_express_company.setText(order.getLogisticsCompanyName()+": "+order.getExpressOrderNo());
			}
		}
		
		String orderStatus = order.getOrderStatus();
		if (orderStatus.equals("NOT_ASSIGNED") || orderStatus.equals("NETSITE_CANCELLED_NOTINAREA") || orderStatus.equals("NETSITE_CANCELLED_MENDACIOUS") || orderStatus.equals("ACCEPTED") || orderStatus.equals("ACCEPTED_PRINTED") || orderStatus.equals("PICKED") || orderStatus.equals("PICKED_INPUT"))
		{
			
		}
		else if (orderStatus.equals("CANCELLED"))
		{
	
		}
		// Address parts are joined with no separator between province, city, district and street.
		mHolder.activity_my_orders_detail_for_sender_iv_address.setText(order.getFromProvinceName()+order.getFromCityName()+order.getFromDistrictName()+order.getFromAddress());
		mHolder.activity_my_orders_detail_tv_sender_name.setText(order.getSenderName());
		mHolder.activity_my_orders_detail_tv_sender_mobile.setText(order.getSenderTelephone());
		mHolder.activity_my_orders_detail_for_recipients_iv_address.setText(order.getToProvinceName()+order.getToCityName()+order.getToDistrictName()+order.getToAddress());
		mHolder.activity_my_orders_detail_tv_recipients_name.setText(order.getReceiverName());
		mHolder.activity_my_orders_detail_tv_recipients_mobile.setText(order.getReceiverTelephone());
		// The cast to int drops any fraction, so a gift amount of 4.9 shows as 4.
		int money = (int) order.getGiftMoney();
		// The notes section opens if any of three parts has something to show: a nonzero one-hour
		// value, nonzero money, or content that is not null, not the literal text "null" and not
		// one of the two placeholder strings. Each part below is then shown or hidden on its own,
		// since a recycled row may carry the previous order's state.
		if (order.getOneHour() != 0 || money != 0 || (order.getContent()!=null && !order.getContent().equals("null") && !"null".equals(order.getContent()) && !"无".equals(order.getContent()) && !"备注".equals(order.getContent()))){
			mHolder.activity_my_orders_detail_rela_content.setVisibility(View.VISIBLE);
			// Only the exact value 1 shows this label; any other nonzero value still opens the
			// section but leaves the label hidden.
			if (order.getOneHour() == 1){
				mHolder.activity_my_orders_detail_tv_content_one_hour.setVisibility(View.VISIBLE);
				mHolder.activity_my_orders_detail_tv_content_one_hour.setText("已选择快递兔1小时上门取件服务");
			}else {
				mHolder.activity_my_orders_detail_tv_content_one_hour.setVisibility(View.GONE);
			}
			// Only positive amounts show the coupon line; a negative amount opens the section
			// through money != 0 but hides this line.
			if (money > 0){
				mHolder.activity_my_orders_detail_tv_content_coupon.setVisibility(View.VISIBLE);
				mHolder.activity_my_orders_detail_tv_content_coupon.setText("已使用快递兔"+money+"元优惠");
			}else {
				mHolder.activity_my_orders_detail_tv_content_coupon.setVisibility(View.GONE);
			}
			if (order.getContent()!=null && !order.getContent().equals("null") && !"null".equals(order.getContent()) && !"无".equals(order.getContent()) && !"备注".equals(order.getContent())){
				mHolder.activity_my_orders_detail_tv_content.setVisibility(View.VISIBLE);
				mHolder.activity_my_orders_detail_tv_content.setText("备注："+order.getContent());
			}else {
				mHolder.activity_my_orders_detail_tv_content.setVisibility(View.GONE);
			}
		}else {
			mHolder.activity_my_orders_detail_rela_content.setVisibility(View.GONE);
		}
		
		// Copied to a final local because the order field is replaced on the next bind, and the
		// listener must keep this row's order.
		final Order clickedOrder = order;
		//点击跳入物流查询界面
		mHolder.activity_my_order_detail_rela_logistics_information.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, MyQueryRecordDetailActivity.class);
				intent.putExtra("strOrderCode", clickedOrder.getExpressOrderNo());
				// Chooses the carrier the same way as the displayed text, preferring the
				// ExpressCompany name.
				intent.putExtra("strCpay", clickedOrder.getExpressCompany() != null ? clickedOrder.getExpressCompany().getName() : clickedOrder.getLogisticsCompanyName());
				intent.putExtra("type", "0");
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Appends to the rows already held rather than replacing them, so call clear first to show a
	 * fresh set.
	 */
	public void addAll(List<Order> data)
	{
		this.data.addAll(data);
		MyOrderDetailAdapter.this.notifyDataSetChanged();
	}

	public void clear()
	{
		data.clear();
		MyOrderDetailAdapter.this.notifyDataSetChanged();
	}

	public Context getContext()
	{
		return context;
	}

	private class ViewHolder
	{
		/** 寄件人姓名 */
		private TextView activity_my_orders_detail_tv_sender_name;
		/** 寄件人电话 */
		private TextView activity_my_orders_detail_tv_sender_mobile;
		/** 收件人姓名 */
		private TextView activity_my_orders_detail_tv_recipients_name;
		/** 收件人电话 */
		private TextView activity_my_orders_detail_tv_recipients_mobile;
		/** 寄件人的详细地址 */
		private TextView activity_my_orders_detail_for_sender_iv_address;
		/** 收件人的详细地址 */
		private TextView activity_my_orders_detail_for_recipients_iv_address;
		/** 备注内容 */
		private TextView activity_my_orders_detail_tv_content;
		/** 优惠 */
		private TextView activity_my_orders_detail_tv_content_coupon;
		/** 是否选择1小时上门快递 */
		private TextView activity_my_orders_detail_tv_content_one_hour;
		/** 备注布局的最大根布局的relativeLayout */
		private RelativeLayout activity_my_orders_detail_rela_content;
		/** 物流信息布局 */
		private RelativeLayout activity_my_order_detail_rela_logistics_information;
		/** 物流信息快递单号和物流公司名称 */
		private TextView activity_my_order_detail_rela_tv_express_company;
		private View activity_my_order_detail_more_view_content;
	}

}
