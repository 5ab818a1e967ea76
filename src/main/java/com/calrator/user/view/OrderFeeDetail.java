/*
 * Inflates the order fee layout into itself and fills the freight, insurance and discount text
 * views from an order's info entity.
 */
package com.calrator.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.enterprise.bean.ComOrderDetail;
import com.calrator.user.R;

/**
 * 订单费用明细：运费、保价费、优惠。
 */
public class OrderFeeDetail extends LinearLayout {
	private TextView tvPayment, tvInsurance, tvGift;

	public OrderFeeDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as root attaches the layout's views as children, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.order_fee_detail, this);
		tvPayment = (TextView) findViewById(R.id.order_fee_payment);
		tvInsurance = (TextView) findViewById(R.id.order_fee_insurance);
		tvGift = (TextView) findViewById(R.id.order_fee_gift);
	}

	public void setData(ComOrderDetail.OrderInfoEntity orderInfo) {
		tvPayment.setText("￥" + orderInfo.getBasePaymentAmount());
		tvInsurance.setText("￥" + orderInfo.getInsuranceFeeCount());
		// The discount gets a leading minus; values are concatenated as-is, so a null shows as
		// "null".
		tvGift.setText("-￥" + orderInfo.getGiftMoney());
	}
}
