/*
 * Order list screen with two tabs, express orders and shopping orders, each backed by a fragment
 * added lazily to orders_container. setSelectedItem hides whichever fragments exist, adds or shows
 * the chosen one and restyles both tab buttons; tab taps call it with 0 or 1. onCreate looks the
 * fragments up by tag, so after recreation the restored ones are reused instead of duplicated.
 * Launching with an order_id extra opens the shopping tab first.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.fragment.ExpressageOrdersFragment;
import com.calrator.user.fragment.ShoppingOrderFragment;

/**
 * 全部订单：快递订单和购物订单两个标签页。从商品支付成功页进入（带 order_id）时打开购物订单。
 */
public class MyAllOrderActivity extends FragmentActivity implements View.OnClickListener {
	private ExpressageOrdersFragment expressageOrdersFragment;
	private ShoppingOrderFragment shoppingOrderFragment;

	private LinearLayout expOrderLayout;
	private LinearLayout shopOrderLayout;
	private ImageView expOrderIv;
	private ImageView shopOrderIv;
	private TextView expOrderTextTv;
	private TextView shopOrderTextTv;
	private ImageView backIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_all_order_activity);
		// These are null on a fresh start; after recreation they are the restored fragments, which
		// setSelectedItem then shows or hides.
		expressageOrdersFragment = (ExpressageOrdersFragment) getSupportFragmentManager().findFragmentByTag("expressage_orders");
		shoppingOrderFragment = (ShoppingOrderFragment) getSupportFragmentManager().findFragmentByTag("shopping_orders");
		initView();
		setEvent();
		// Any non-null order_id, even an empty one, selects the shopping tab (1); otherwise the
		// express tab (0) is selected.
		setSelectedItem(getIntent().getStringExtra("order_id") != null ? 1 : 0);
	}

	public void initView() {
		backIv = (ImageView) findViewById(R.id.dicover_back);
		expOrderLayout = (LinearLayout) findViewById(R.id.expressage_order_layout);
		shopOrderLayout = (LinearLayout) findViewById(R.id.shopping_order_layout);
		expOrderTextTv = (TextView) findViewById(R.id.express_order_tv);
		shopOrderTextTv = (TextView) findViewById(R.id.shopping_order_tv);
		expOrderIv = (ImageView) findViewById(R.id.expressage_icon_iv);
		shopOrderIv = (ImageView) findViewById(R.id.shopping_icon_iv);
	}

	public void setEvent() {
		backIv.setOnClickListener(this);
		expOrderLayout.setOnClickListener(this);
		shopOrderLayout.setOnClickListener(this);
	}

	//反选所有的选项
	public void reSetTextView() {
		// Puts both tabs in the unselected style, so setSelectedItem only has to highlight one.
		expOrderTextTv.setTextColor(getResources().getColor(R.color.color_text_gray));
		expOrderLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
		expOrderIv.setImageResource(R.drawable.expressage_dark_icon);
		shopOrderTextTv.setTextColor(getResources().getColor(R.color.color_text_gray));
		shopOrderLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
		shopOrderIv.setImageResource(R.drawable.shopping_dark_icon);
	}

	//根据节点设置主界面：0 快递订单，1 购物订单
	public void setSelectedItem(int i) {
		reSetTextView();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Every existing fragment is hidden first, so only the chosen one ends up visible.
		if (expressageOrdersFragment != null) {
			transaction.hide(expressageOrdersFragment);
		}
		if (shoppingOrderFragment != null) {
			transaction.hide(shoppingOrderFragment);
		}
		// Any value other than 0 selects the shopping tab.
		if (i == 0) {
			if (expressageOrdersFragment == null) {
				expressageOrdersFragment = new ExpressageOrdersFragment();
				// Created only on its first selection, with the same tag that onCreate looks up.
				transaction.add(R.id.orders_container, expressageOrdersFragment, "expressage_orders");
			} else {
				transaction.show(expressageOrdersFragment);
			}
			expOrderTextTv.setTextColor(getResources().getColor(R.color.color_white));
			expOrderLayout.setBackgroundColor(getResources().getColor(R.color.color_orange));
			expOrderIv.setImageResource(R.drawable.expressage_icon);
		} else {
			if (shoppingOrderFragment == null) {
				shoppingOrderFragment = new ShoppingOrderFragment();
				transaction.add(R.id.orders_container, shoppingOrderFragment, "shopping_orders");
			} else {
				transaction.show(shoppingOrderFragment);
			}
			shopOrderTextTv.setTextColor(getResources().getColor(R.color.color_white));
			shopOrderLayout.setBackgroundColor(getResources().getColor(R.color.color_orange));
			shopOrderIv.setImageResource(R.drawable.shopping_icon);
		}
		// Allows the commit after state has been saved, at the cost of losing this change if the
		// activity is then restored from that state.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dicover_back:
			finish();
			break;
		case R.id.expressage_order_layout:
			setSelectedItem(0);
			break;
		case R.id.shopping_order_layout:
			setSelectedItem(1);
			break;
		}
	}
}
