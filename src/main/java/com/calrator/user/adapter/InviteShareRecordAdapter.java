/*
 * Shows a user's gift certificates as cards with a name, source, amount, date and state image.
 * getView picks the source line from the batch number, then one of four states: used, not
 * activated, expired or usable. Expiry is judged in whole days against nowDate, a millisecond
 * string set through setNowDate, or the device clock when that is unset. Dates arrive as
 * millisecond strings and are parsed during binding, and parse failures are caught and logged at
 * the end.
 */
package com.calrator.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

public class InviteShareRecordAdapter extends BaseAdapter {
	private List<GiftCertificates> data;
	private Context context;
	/**
	 * Millisecond time as text; null or the literal text "null" makes getView use the device clock
	 * instead.
	 */
	private String nowDate;

	public InviteShareRecordAdapter(Context context) {
		super();
		this.data = new ArrayList<GiftCertificates>();
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public GiftCertificates getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates only for a new row and stores the holder in its tag; both new and reused rows
		// then read the holder back from the tag.
		if (view == null) {
			ViewHolder mHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_invite_share_record_list_item, null);
			mHolder.activity_invite_share_record_list_item_tv_type = (TextView) view
					.findViewById(R.id.activity_invite_share_record_list_item_tv_type);
			mHolder.activity_invite_share_record_list_item_tv_money = (TextView) view
					.findViewById(R.id.activity_invite_share_record_list_item_tv_money);
			mHolder.activity_invite_share_record_list_item_tv_coupon_mobile = (TextView) view
					.findViewById(R.id.activity_invite_share_record_list_item_tv_coupon_mobile);
			mHolder.activity_invite_share_record_list_item_tv_coupon_date = (TextView) view
					.findViewById(R.id.activity_invite_share_record_list_item_tv_coupon_date);
			mHolder.activity_invite_share_record_list_item_iv_coupon_mobile = (ImageView) view
					.findViewById(R.id.activity_invite_share_record_list_item_iv_coupon_mobile);
			mHolder.activity_invite_share_record_list_item_rela_coupon_usable = (ImageView) view
					.findViewById(R.id.activity_invite_share_record_list_item_iv_coupon_usable);
			mHolder.activity_invite_share_record_list_item_linear_coupon = (LinearLayout) view
					.findViewById(R.id.activity_invite_share_record_list_item_linear_coupon);
			view.setTag(mHolder);
		}
		ViewHolder mHolder = (ViewHolder) view.getTag();

		GiftCertificates invite = data.get(position);
		mHolder.activity_invite_share_record_list_item_tv_type
				.setText(invite.getGiftName());
		// Any batch other than 2 gets the fixed system label and icon. Batch 2 shows the inviting
		// mobile number, or a fallback text when it is null or the literal "null".
		if (invite.getGiftBatch() != 2) {
			mHolder.activity_invite_share_record_list_item_tv_coupon_mobile.setText("系统赠送");
			mHolder.activity_invite_share_record_list_item_iv_coupon_mobile.setImageResource(R.drawable.red_packet_system);
		} else {
			if (invite.getInviteMobile() != null&&!"null".equals(invite.getInviteMobile())) {
				mHolder.activity_invite_share_record_list_item_tv_coupon_mobile.setText(invite.getInviteMobile()+"(邀请)");
			}else{
				mHolder.activity_invite_share_record_list_item_tv_coupon_mobile.setText("无");
			}
			mHolder.activity_invite_share_record_list_item_iv_coupon_mobile.setImageResource(R.drawable.red_packet_mobile);
		}
		// Formatting and then reparsing with this day-only pattern drops the time of day, so both
		// now and the end date become local midnight.
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			try {
				long nowDateTime;
				if (nowDate != null&&!"null".equals(nowDate)) {
					String nowDateStr = myFormat.format(new Date(Long
							.parseLong(nowDate)));
					nowDateTime = myFormat.parse(nowDateStr).getTime();
				} else {
					String nowDateStr = myFormat.format(new Date());
					nowDateTime = myFormat.parse(nowDateStr).getTime();
				}
				// "0.00" always gives two decimals and keeps a leading zero: 5 → "5.00", 0.5 →
				// "0.50".
				DecimalFormat dFormat = new DecimalFormat("0.00");
				// The amount is written before the state is chosen, so every state shows it; only
				// its color changes below.
				mHolder.activity_invite_share_record_list_item_tv_money
						.setText("¥" + dFormat.format(invite.getGiftMoney())
								+ "元");
				// A used gift shows the used image on the unusable background, with white amount
				// text and its end date, without any expiry check.
				if (invite.getIsUse() == 1) {
					mHolder.activity_invite_share_record_list_item_rela_coupon_usable
							.setImageResource(R.drawable.red_packet_is_used);
					mHolder.activity_invite_share_record_list_item_linear_coupon
							.setBackgroundResource(R.drawable.red_packet_record_unusable);
					mHolder.activity_invite_share_record_list_item_tv_money
							.setTextColor(Color.WHITE);
					mHolder.activity_invite_share_record_list_item_tv_coupon_date
							.setText(myFormat.format(Long.parseLong(invite
									.getGiftEndDate())));
				} else {
					// A present commencement value means the gift has started and its end date
					// decides expiry. Otherwise it is shown as not activated, with its creation
					// date.
					if (invite.getGiftCommencement() != null&&!"null".equals(invite.getGiftCommencement())) {
						mHolder.activity_invite_share_record_list_item_tv_coupon_date
								.setText(myFormat.format(Long.parseLong(invite
										.getGiftEndDate())));
						// 红包截止日期
						Date inviteTime = new Date(Long.parseLong(invite
								.getGiftEndDate()));
						long giftCommenceTime = myFormat.parse(
								myFormat.format(inviteTime)).getTime();
						// Both times are midnight, so the difference divides into whole days: an
						// end date two days before now gives 2 and the gift is marked expired,
						// while an end date of today gives 0 and it stays usable.
						long endDay = (nowDateTime - giftCommenceTime)
								/ (1000 * 60 * 60 * 24);
						if (endDay > 0) {
							mHolder.activity_invite_share_record_list_item_tv_coupon_date
									.append("(过期)");
							mHolder.activity_invite_share_record_list_item_rela_coupon_usable
									.setImageResource(R.drawable.red_packet_due);
							mHolder.activity_invite_share_record_list_item_linear_coupon
									.setBackgroundResource(R.drawable.red_packet_record_unusable);
							mHolder.activity_invite_share_record_list_item_tv_money
									.setTextColor(Color.WHITE);
						} else {
							mHolder.activity_invite_share_record_list_item_rela_coupon_usable
									.setImageResource(R.drawable.red_packet_usable);
							mHolder.activity_invite_share_record_list_item_linear_coupon
									.setBackgroundResource(R.drawable.red_packet_record_usable);
							mHolder.activity_invite_share_record_list_item_tv_money
									.setTextColor(context.getResources().getColor(R.color.color_yellow));
						}
					} else {
						mHolder.activity_invite_share_record_list_item_rela_coupon_usable
								.setImageResource(R.drawable.red_packet_not_activate);
						mHolder.activity_invite_share_record_list_item_linear_coupon
								.setBackgroundResource(R.drawable.red_packet_record_unusable);
						mHolder.activity_invite_share_record_list_item_tv_money
								.setTextColor(Color.WHITE);
						mHolder.activity_invite_share_record_list_item_tv_coupon_date
								.setText(myFormat.format(Long.parseLong(invite
										.getGiftCreateDate())));
					}
				}
			} catch (ParseException e) {
				// An unparsable formatted date only logs; the steps after it in this row are
				// skipped.
				e.printStackTrace();
			}
		} catch (NumberFormatException e) {
			// A non-numeric millisecond string in nowDate or a gift date lands here after logging,
			// and the binding steps after that parse do not run for this row.
			e.printStackTrace();
		}

		return view;
	}

	private class ViewHolder {
		private TextView activity_invite_share_record_list_item_tv_type;
		private TextView activity_invite_share_record_list_item_tv_money;
		private TextView activity_invite_share_record_list_item_tv_coupon_mobile;
		private TextView activity_invite_share_record_list_item_tv_coupon_date;
		private ImageView activity_invite_share_record_list_item_iv_coupon_mobile;
		private ImageView activity_invite_share_record_list_item_rela_coupon_usable;
		private LinearLayout activity_invite_share_record_list_item_linear_coupon;
	}

	public void addAll(List<GiftCertificates> data) {
		// Keeps the caller's list itself rather than appending to it, so a later clear() empties
		// that same list.
		this.data = data;
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}

	public String getNowDate() {
		return nowDate;
	}

	/**
	 * Takes effect on rows bound afterwards; this setter does not call notifyDataSetChanged.
	 */
	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}
}
