/*
 * Backs a shopping-order ListView whose behaviour is fixed by the type given at construction: 0
 * shows unpaid orders with a pay button, and any other value shows paid orders with a review
 * button. Callers fill the list with refresh or addAll, and can later change one order's status
 * with operateItem, which redraws the list. getView builds a product summary for each row and
 * wires the button to the payment or review screen, passing the order's money, number, id and its
 * fastjson form as extras.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrator.user.R;
import com.calrator.user.activity.ActivityGoodsOrderItemDetial;
import com.calrator.user.activity.PdtOrderAssessmentActivity;
import com.calrator.user.entity.ShoppingOrder;
import com.calrator.user.entity.StoOrderProduct;
import com.calrator.user.shoppingzhifubaopay.CommodityPayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物订单列表。type 0 为待付款（行上有“去付款”），1 为已付款（行上有“评价”/“查看评价”）；点一行看订单详情。
 */
public class ShoppingOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Compared with targetIndex in operateItem to decide whether a changed order still belongs in
	 * this list.
	 */
	private int type;
	private List<ShoppingOrder> data = new ArrayList<ShoppingOrder>();

	public ShoppingOrderAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * Replaces the rows with a copy of list's elements, so later changes to the caller's list do
	 * not reach the view.
	 */
	public void refresh(List<ShoppingOrder> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Appends new rows, for example a further page, and keeps the existing ones.
	 */
	public void addAll(List<ShoppingOrder> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 把订单改成 targetStatus；targetIndex 不是本列表的 type 时，订单移出本列表。
	 */
	public void operateItem(String orderId, String targetStatus, int targetIndex) {
		// The remove inside the for-each is followed at once by break, so the iterator never
		// advances after the change; only the first order with a matching id is touched.
		for (ShoppingOrder order : data) {
			if (order.getOrder_id().equals(orderId)) {
				order.setOrder_status(targetStatus);
				if (targetIndex != type) {
					data.remove(order);
				}
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shopping_order_list_item, null);
		}
		final ShoppingOrder order = data.get(position);
		StringBuilder names = new StringBuilder();
		for (StoOrderProduct product : order.getStoOrderProductList()) {
			if (product.getStoProduct() != null) {
				// Products without a product object are skipped; for two products this gives "A
				// x2\nB x1\n", and trim drops the final newline.
				names.append(product.getStoProduct().getProduct_name()).append(" x").append(product.getOrder_product_productNum()).append("\n");
			}
		}
		((TextView) convertView.findViewById(R.id.shopping_order_no_tv)).setText("订单号：" + order.getOrder_no());
		((TextView) convertView.findViewById(R.id.shopping_order_status_tv)).setText(type == 0 ? "待付款" : "已付款");
		((TextView) convertView.findViewById(R.id.shopping_order_goods_tv)).setText(names.toString().trim());
		((TextView) convertView.findViewById(R.id.shopping_order_money_tv)).setText("实付：￥" + order.getOrder_payMoney());
		// 已付款的订单在这里评价或查看评价
		final String assess = "0".equals(order.getOrder_commentNum()) ? "评价" : "查看评价";
		Button btPay = (Button) convertView.findViewById(R.id.shopping_order_pay_bt);
		btPay.setText(type == 0 ? "去付款" : assess);
		btPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type also picks the target screen, and type_key carries the review label even on
				// the pay path.
				Intent intent = new Intent(context, type == 0 ? CommodityPayActivity.class : PdtOrderAssessmentActivity.class);
				intent.putExtra("pay_money_key", order.getOrder_payMoney());
				intent.putExtra("order_no_key", order.getOrder_no());
				intent.putExtra("order_id", order.getOrder_id());
				intent.putExtra("shopping_order_key", JSON.toJSONString(order));
				intent.putExtra("type_key", assess);
				context.startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ActivityGoodsOrderItemDetial.class));
			}
		});
		return convertView;
	}
}
