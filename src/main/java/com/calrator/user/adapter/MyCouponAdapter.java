/*
 * Displays a user's coupons in a list that is filled through addAll and emptied through clear,
 * each of which refreshes the view. For each row, getView formats the amount to two decimals. It
 * then picks the status icon, background and amount colour from the use flag, the commencement
 * value and a whole-day comparison of the end date with a reference day. The reference day is the
 * epoch-millisecond string set through setNowData, or the device's current day when that string is
 * empty, null or "null". The source line shows either a system label or the inviter's mobile
 * number, depending on the batch value.
 */
package com.calrator.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.entity.GiftCertificates;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCouponAdapter extends BaseAdapter
{
	private List<GiftCertificates> data = new ArrayList<GiftCertificates>();
	private Context context;
	/**
	 * Reference time as epoch milliseconds in string form; empty means the device clock is used.
	 * It must be set before rows are bound for the expiry check to use it.
	 */
	private String nowDate = "";

	public MyCouponAdapter(Context context)
	{
		this.context = context;
	}

	public int getCount()
	{
		return data.size();
	}

	public GiftCertificates getItem(int position)
	{
		return data.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mHolder = null;
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_coupon_list_item, null);
			mHolder.activity_coupon_list_item_money = (TextView) convertView.findViewById(R.id.activity_coupon_list_item_money);
			mHolder.activity_coupon_list_item_money_type = (TextView) convertView.findViewById(R.id.activity_coupon_list_item_money_type);
			mHolder.activity_coupon_list_item_tv_coupon_mobile = (TextView) convertView.findViewById(R.id.activity_coupon_list_item_tv_coupon_mobile);
			mHolder.activity_coupon_list_item_tv_coupon_date = (TextView) convertView.findViewById(R.id.activity_coupon_list_item_tv_coupon_date);
			mHolder.activity_coupon_list_item_iv_past_due_status = (ImageView) convertView.findViewById(R.id.activity_coupon_list_item_iv_past_due_status);
			mHolder.activity_invite_share_record_list_item_linear_coupon = (LinearLayout) convertView.findViewById(R.id.activity_invite_share_record_list_item_linear_coupon);
			mHolder.activity_coupon_list_item_iv_coupon_source = (ImageView) convertView.findViewById(R.id.activity_coupon_list_item_iv_coupon_source);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		GiftCertificates coupon = getItem(position);
		// Running format and then parse truncates a timestamp to local midnight, so day
		// differences ignore the time of day.
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
		try
		{

			long nowTime;
			// Null, empty and the literal text "null" are all treated alike and fall back to
			// today.
			if (nowDate == null || "null".equals(nowDate) || nowDate.length() == 0)
			{
				nowTime = myFormat.parse(myFormat.format(new Date())).getTime();
			}
			else
			{
				// A non-numeric string makes Long.parseLong throw NumberFormatException, which
				// skips the rest of the try block; the name and source below are still set.
				nowTime = myFormat.parse(myFormat.format(new Date(Long.parseLong(nowDate)))).getTime();
			}

			// "0.00" always prints two decimals and a leading zero, e.g. 12.5 gives "12.50" and
			// 0.5 gives "0.50".
			DecimalFormat dFormat = new DecimalFormat("0.00");
			mHolder.activity_coupon_list_item_money.setText("¥" + dFormat.format(coupon.getGiftMoney()) + "元");
			// An isUse value of 1 marks a used coupon: it gets the used icon, the unusable
			// background, a white amount and the end date.
			if (coupon.getIsUse() == 1)
			{// 已使用
				mHolder.activity_coupon_list_item_iv_past_due_status.setImageResource(R.drawable.red_packet_is_used);
				mHolder.activity_invite_share_record_list_item_linear_coupon.setBackgroundResource(R.drawable.red_packet_record_unusable);
				mHolder.activity_coupon_list_item_money.setTextColor(getContext().getResources().getColor(R.color.color_white));
				mHolder.activity_coupon_list_item_tv_coupon_date.setText(myFormat.format(Long.valueOf(Long.parseLong(coupon.getGiftEndDate()))));

			}
			else
			{
				// A missing commencement value (null or "null") means not yet activated, and the
				// row shows the creation date instead of the end date.
				if (coupon.getGiftCommencement() == null || "null".equals(coupon.getGiftCommencement()))
				{
					mHolder.activity_coupon_list_item_tv_coupon_date.setText(myFormat.format(Long.valueOf(Long.parseLong(coupon.getGiftCreateDate()))));// 领取日期
					mHolder.activity_coupon_list_item_iv_past_due_status.setImageResource(R.drawable.red_packet_not_activate);
					mHolder.activity_invite_share_record_list_item_linear_coupon.setBackgroundResource(R.drawable.red_packet_record_unusable);
					mHolder.activity_coupon_list_item_money.setTextColor(getContext().getResources().getColor(R.color.color_white));
				}
				else
				{

					mHolder.activity_coupon_list_item_tv_coupon_date.setText(myFormat.format(Long.valueOf(Long.parseLong(coupon.getGiftEndDate()))));

					Date endDate = new Date(Long.parseLong(coupon.getGiftEndDate()));
					long yetNowDate = myFormat.parse(myFormat.format(endDate)).getTime();
					// Both values are midnight values, so this gives whole days past the end day.
					// A reference day one day after the end day gives 86400000 / 86400000 = 1, so
					// the coupon is expired; on the end day itself it gives 0 and stays usable.
					long date = (nowTime - yetNowDate) / (1000 * 60 * 60 * 24);
					if (date > 0)
					{// 已过期
						mHolder.activity_coupon_list_item_tv_coupon_date.append("(过期)");
						mHolder.activity_coupon_list_item_iv_past_due_status.setImageResource(R.drawable.red_packet_due);
						mHolder.activity_invite_share_record_list_item_linear_coupon.setBackgroundResource(R.drawable.red_packet_record_unusable);
						mHolder.activity_coupon_list_item_money.setTextColor(getContext().getResources().getColor(R.color.color_white));
					}
					else
					{
						mHolder.activity_coupon_list_item_iv_past_due_status.setImageResource(R.drawable.red_packet_usable);
						mHolder.activity_invite_share_record_list_item_linear_coupon.setBackgroundResource(R.drawable.red_packet_record_usable);
						mHolder.activity_coupon_list_item_money.setTextColor(getContext().getResources().getColor(R.color.color_yellow));
					}
				}
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		// These are set outside the try, so the name and source show even when date parsing fails.
		mHolder.activity_coupon_list_item_money_type.setText(coupon.getGiftName());
		// Any batch value other than 2 is shown as system-issued. Batch 2 shows the inviter's
		// mobile, or "无" when it is null or "null".
		if (coupon.getGiftBatch() != 2)
		{// 系统发放的优惠券
			mHolder.activity_coupon_list_item_iv_coupon_source.setImageResource(R.drawable.red_packet_system);
			mHolder.activity_coupon_list_item_tv_coupon_mobile.setText("系统赠送");
		}
		else
		{
			if (coupon.getInviteMobile() != null && !"null".equals(coupon.getInviteMobile()))
			{
				mHolder.activity_coupon_list_item_tv_coupon_mobile.setText(coupon.getInviteMobile() + "(邀请)");
			}
			else
			{
				mHolder.activity_coupon_list_item_tv_coupon_mobile.setText("无");
			}
			mHolder.activity_coupon_list_item_iv_coupon_source.setImageResource(R.drawable.red_packet_mobile);
		}

		return convertView;
	}

	private class ViewHolder
	{
		private TextView activity_coupon_list_item_money;// 金额
		private TextView activity_coupon_list_item_money_type;// 金额类型
		private TextView activity_coupon_list_item_tv_coupon_mobile;// 赠送手机号(或者系统赠送)
		private TextView activity_coupon_list_item_tv_coupon_date;// 日期
		private ImageView activity_coupon_list_item_iv_past_due_status;// 过期状态，使用状态
		private LinearLayout activity_invite_share_record_list_item_linear_coupon;// 优惠券背景
		private ImageView activity_coupon_list_item_iv_coupon_source;// 优惠券来源
	}

	/**
	 * Appends to the existing rows rather than replacing them, so call clear first to reload.
	 */
	public void addAll(List<GiftCertificates> data)
	{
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

	public String getNowData()
	{
		return nowDate;
	}

	/**
	 * Only affects rows bound afterwards, because this setter does not call notifyDataSetChanged.
	 */
	public void setNowData(String nowData)
	{
		this.nowDate = nowData;
	}
}
