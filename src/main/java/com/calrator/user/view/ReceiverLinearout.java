/*
 * Builds one receiver row of an order detail screen from any of three order shapes. Each
 * constructor pulls the name, the telephone, an address joined from province, city, district and
 * street, and an insurance fee, then passes them to setData, which inflates
 * order_detail_receiver_item into this layout and fills it. The insurance line shows only for a
 * positive numeric fee, and the two sub-order constructors pass null, hiding it, whenever the
 * order's insurance total is not above zero.
 */
package com.calrator.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.enterprise.bean.ComOrderDetail;
import com.calrator.user.R;
import com.calrator.user.entity.Order;
import com.calrator.user.entity.OrderDetail;

/**
 * 订单详情中的一个收件人：姓名、电话、地址，有保价时显示保价费。
 */
public class ReceiverLinearout extends LinearLayout {

	public ReceiverLinearout(Context context, Order order) {
		super(context);
		// String concatenation turns a null part into the text "null", which setData strips out
		// again, so 河南省 + null + 金水区 shows as 河南省金水区.
		setData(order.getReceiverName(), order.getReceiverTelephone(), order.getToProvinceName() + order.getToCityName()
				+ order.getToDistrictName() + order.getToAddress(), String.valueOf(order.getInsuranceFee()));
	}

	/**
	 * 企业订单的子订单；insuranceFeeCount 为整单保价合计，为 0 时不显示保价。
	 */
	public ReceiverLinearout(Context context, ComOrderDetail.OrderInfoEntity.ListOrdersEntity order,
			double insuranceFeeCount, String baseStatus, int type) {
		super(context);
		setData(order.getReceiverName(), order.getReceiverTelephone(), order.getToProvinceName() + order.getToCityName()
				+ order.getToDistrictName() + order.getToAddress(), insuranceFeeCount > 0 ? order.getInsuranceFee() : null);
	}

	/**
	 * 个人订单的第 index 个子订单。
	 */
	public ReceiverLinearout(Context context, OrderDetail.RespDataEntity.BaseOrderEntity baseOrder, int index) {
		super(context);
		// index must lie within the base order's listOrders, or get throws before anything is
		// shown.
		OrderDetail.RespDataEntity.BaseOrderEntity.ListOrdersEntity order = baseOrder.getListOrders().get(index);
		setData(order.getReceiverName(), order.getReceiverTelephone(), order.getToProvinceName() + order.getToCityName()
				+ order.getToDistrictName() + order.getToAddress(),
				baseOrder.getInsuranceFeeCount() > 0 ? order.getInsuranceFee() : null);
	}

	private void setData(String name, String phone, String address, String insuranceFee) {
		// With this as the root the inflated layout is attached to this view, so view and this are
		// the same container.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.order_detail_receiver_item, this);
		((TextView) view.findViewById(R.id.receiver_item_name)).setText(name);
		((TextView) view.findViewById(R.id.receiver_item_phone)).setText(phone);
		((TextView) view.findViewById(R.id.receiver_item_address)).setText(address.replace("null", ""));
		TextView tvInsure = (TextView) view.findViewById(R.id.receiver_item_insure);
		// Only digits and dots pass the pattern, so null, "-5" or "abc" hide the line; "0" or
		// "0.00" parse to zero and hide it too, while "12.5" shows 保价费：12.5元.
		boolean insured = insuranceFee != null && insuranceFee.matches("[0-9.]+") && Double.parseDouble(insuranceFee) > 0;
		tvInsure.setVisibility(insured ? View.VISIBLE : View.GONE);
		tvInsure.setText("保价费：" + insuranceFee + "元");
	}
}
