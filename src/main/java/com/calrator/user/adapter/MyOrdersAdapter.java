/*
 * Lists a user's orders, filled through addAll and emptied through clear, with row ids taken from
 * each order's id. getView shows a carrier logo and name, a status text, the express number, an
 * insurance marker and a compact order time. When an express company object is present, the logo
 * comes from its logo URL loaded with Glide. Otherwise it comes from a bundled drawable picked by
 * substring match on the logistics company name. An entry whose order count is above 1 shows that
 * count in place of a status.
 */
package com.calrator.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.app.Config;
import com.calrator.user.R;
import com.calrator.user.entity.Order;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrdersAdapter extends BaseAdapter
{
	private List<Order> data = new ArrayList<Order>();
	private Context context;

	public MyOrdersAdapter(Context context)
	{
		this.context = context;
	}

	public int getCount()
	{
		return data.size();
	}

	public Order getItem(int position)
	{
		return data.get(position);
	}

	public long getItemId(int position)
	{
		// Returns the order's own id rather than the row position.
		return data.get(position).getId();
	}

	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder mHolder = null;
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_orders_list_item, null);
			mHolder.activity_my_orders_list_item_iv_icon = (ImageView) convertView.findViewById(R.id.activity_my_orders_list_item_iv_icon);
			mHolder.activity_my_orders_list_item_tv_name = (TextView) convertView.findViewById(R.id.activity_my_orders_list_item_tv_name);
			mHolder.activity_my_orders_list_item_tv_status = (TextView) convertView.findViewById(R.id.activity_my_orders_list_item_tv_status);
			mHolder.activity_my_orders_list_item_tv_time = (TextView) convertView.findViewById(R.id.activity_my_orders_list_item_tv_time);
			mHolder.activity_my_orders_list_item_tv_express_no = (TextView) convertView.findViewById(R.id.activity_my_orders_list_item_tv_express_no);
			mHolder.activity_my_orders_list_item_insure_icon = (ImageView) convertView.findViewById(R.id.activity_my_orders_list_item_insure_icon);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		Order order = data.get(position);
		String companyName = order.getLogisticsCompanyName();
		if (order.getExpressCompany() != null)
		{
			mHolder.activity_my_orders_list_item_iv_icon.setVisibility(View.VISIBLE);
			// Config.IMAGE_PALY_URL is prefixed to the relative logo path taken from the company
			// object.
			Glide.with(context).load(Config.IMAGE_PALY_URL + order.getExpressCompany().getApplogoUrl()).into(mHolder.activity_my_orders_list_item_iv_icon);
			mHolder.activity_my_orders_list_item_tv_name.setText(order.getExpressCompany().getName());
		}
		else
		{
			if (companyName != null && !"null".equals(companyName))
			{
				mHolder.activity_my_orders_list_item_tv_name.setText(order.getLogisticsCompanyName());
				int res = 0;
				// Substrings are checked in this order and the first match wins; a name matching
				// none of them gets the default company icon.
				if(companyName.contains("天天")){
					res=R.drawable.tiantian;
				}else if(companyName.contains("韵达")){
					res=R.drawable.yunda;
				}else if(companyName.contains("汇通")){
					res=R.drawable.huitong;
				}else if(companyName.contains("全峰")){
					res=R.drawable.quanfeng;
				}else if(companyName.contains("申通")){
					res=R.drawable.shengtong;
				}else if(companyName.contains("EMS")){
					res=R.drawable.ems;
				}else if(companyName.contains("顺丰")){
					res=R.drawable.shunfeng;
				}else if(companyName.contains("邮政")){
					res=R.drawable.youzheng;
				}else if(companyName.contains("圆通")){
					res=R.drawable.yuantong;
				}else if(companyName.contains("中通")){
					res=R.drawable.zhongtong;
				}else{
					res=R.drawable.defalut_company_icon;
				}
				mHolder.activity_my_orders_list_item_iv_icon.setImageResource(res);
			}
			else
			{
				// A company name that is null or the literal "null" clears the name and shows the
				// generic placeholder picture.
				mHolder.activity_my_orders_list_item_tv_name.setText("");
				mHolder.activity_my_orders_list_item_iv_icon.setImageResource(R.drawable.default_picture);
			}

		}
		String descri = order.getOrderStatus();
		// A count above 1 marks a merged entry. The status becomes "<count>个订单" (for example, a
		// count of 3 shows "3个订单") in the hyperlink colour, and no express number is shown.
		if (order.getOrderCount() > 1)
		{
			descri = order.getOrderCount() + "个订单";
			mHolder.activity_my_orders_list_item_tv_status.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.color_text_hyper)));
			mHolder.activity_my_orders_list_item_tv_express_no.setText("");
		}
		else
		{
			// Known status codes map to display text; any other code is shown as the raw code.
			if (descri.equals("NOT_ASSIGNED"))
			{
				descri = "下单成功";
			}
			else if (descri.equals("NETSITE_CANCELLED_NOTINAREA") || descri.equals("NETSITE_CANCELLED_MENDACIOUS"))
			{
				descri = "网点未接单";
			}
			else if (descri.equals("ACCEPTED") || descri.equals("ACCEPTED_PRINTED"))
			{
				descri = "等待取件";
			}
			else if (descri.equals("PICKED") || descri.equals("PICKED_INPUT"))
			{
				descri = "取件成功";
			}
			else if (descri.equals("CANCELLED"))
			{
				descri = "订单取消";
			}
			// Cancelled orders use the hyperlink colour, and every other single order uses orange
			// rgb(255, 102, 0).
			if(descri.equals("订单取消")){
				mHolder.activity_my_orders_list_item_tv_status.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.color_text_hyper)));
			}else{
			mHolder.activity_my_orders_list_item_tv_status.setTextColor(Color.rgb(255, 102, 0));
			}
			if (order.getExpressOrderNo() != null)
				mHolder.activity_my_orders_list_item_tv_express_no.setText(order.getExpressOrderNo());
			else
				mHolder.activity_my_orders_list_item_tv_express_no.setText("");
		}

		// The insurance marker shows only for a positive insurance fee count.
		if (order.getInsuranceFeeCount() > 0)
		{
			mHolder.activity_my_orders_list_item_insure_icon.setVisibility(View.VISIBLE);
		}
		else
			mHolder.activity_my_orders_list_item_insure_icon.setVisibility(View.GONE);

		mHolder.activity_my_orders_list_item_tv_status.setText(descri);
		try
		{
			// Show time for today, a relative label for the last two days, else the date
			Date orderDate = new Date(Long.parseLong(order.getXdDate()));
			SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String orderdate = myFmt.format(orderDate);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String ordedate = df.format(orderDate);
			String nowDateStr = df.format(new Date());
			long dt2 = df.parse(nowDateStr).getTime();
			long dt1 = df.parse(ordedate).getTime();
			// Both dates are truncated to local midnight first, so the division counts calendar
			// days. An order placed late yesterday and viewed early today gives 1 ("昨天"), not 0.
			long days = (dt2 - dt1) / 86400000;
			if (days == 0)
			{
				// Keeps only hours and minutes: for a time part of "14:05:33", the text between
				// the space and the last colon is "14:05".
				orderdate = orderdate.substring(orderdate.indexOf(" ") + 1, orderdate.lastIndexOf(":"));// 今天
			}
			else if (days == 1)
			{
				orderdate.substring(orderdate.indexOf(" ") + 1, orderdate.length());
				orderdate = "昨天";
			}
			else if (days == 2)
			{
				orderdate.substring(orderdate.indexOf(" ") + 1, orderdate.length());
				orderdate = "前天";
			}
			else
			{
				// Older orders, and future-dated ones where days is negative, show only the date
				// part.
				orderdate = df.format(orderDate);
			}
			mHolder.activity_my_orders_list_item_tv_time.setText(orderdate);
		}
		catch (NumberFormatException e)
		{
			// On an order date that is not numeric, the time text is cleared for this row.
			mHolder.activity_my_orders_list_item_tv_time.setText("");
			e.printStackTrace();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder
	{
		private ImageView activity_my_orders_list_item_iv_icon;
		private TextView activity_my_orders_list_item_tv_name;
		private TextView activity_my_orders_list_item_tv_status;
		private TextView activity_my_orders_list_item_tv_time;
		private TextView activity_my_orders_list_item_tv_express_no;
		private ImageView activity_my_orders_list_item_insure_icon;
	}

	public void addAll(List<Order> data)
	{
		// Appends to the existing rows, so a caller reloading from scratch must call clear first.
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}

	public void clear()
	{
		data.clear();
		this.notifyDataSetChanged();
	}

	public Context getContext()
	{
		return context;
	}
}
