/*
 * Builds the order-confirmation screen from the logged-in user's shopping-cart rows and sends the
 * order to the server. setData loads the cart from the local database, fills the list and computes
 * goods total, freight and amount to pay with setGoodsMoney. Choosing an address opens
 * EditAddressActivity, and onActivityResult shows the returned address and stores it in
 * preferences. It also copies the address into the pending order and starts a freight lookup,
 * whose result reaches onDataLoaded or onDataFailed. The commit button runs commitGoodsOrder and
 * then sendDataNet, which posts a signed request and, on success, clears the cart and opens the
 * payment screen.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.CommodityCommitOrderAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.FetchDataListener;
import com.calrator.user.dao.GetMyCouponDAO;
import com.calrator.user.db.ShoppingCarDBHelper;
import com.calrator.user.entity.AddGoodsOrder;
import com.calrator.user.entity.Commodity;
import com.calrator.user.entity.CommodityOrder;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.entity.StoOrderProduct;
import com.calrator.user.net.HttpFetchData;
import com.calrator.user.shoppingzhifubaopay.CommodityPayActivity;
import com.calrator.user.util.MD5;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommodityCommitOrderActivity extends BaseActivity implements
		FetchDataListener, View.OnClickListener, BaseDAOListener {

	private ImageView mCommitOrderBackIv;
	private ListView mCommodityOrderLv;
	private TextView mGoodsTotalMoneyTv, mGoodsFreightTv, mTotalPayMoneyTv;

	private LinearLayout mShoppingCarGoodsLayout;
	private RelativeLayout mGoodsAddressLayout;

	private CommodityCommitOrderAdapter commodityCommitOrderAdapter;

	private List<CommodityOrder> commodityOrderList = new ArrayList<CommodityOrder>();

	private Button mCommitBtn;

	private HttpFetchData<CommodityOrder> fetchData;

	private List<AddGoodsOrder> addGoodsOrderList = new ArrayList<AddGoodsOrder>();
	/**
	 * Static, so it is shared by every instance of this activity; setData and the commit click
	 * both reload it from the database before it is used.
	 */
	private static List<Commodity> commodities = new ArrayList<Commodity>();
	/**
	 * Built up in two stages: receiver fields when an address returns, then source, freight, pay
	 * money, status, user and product lines in commitGoodsOrder.
	 */
	private AddGoodsOrder addGoodsOrder = new AddGoodsOrder();
	/**
	 * Created anew on each address selection; onDataLoaded dereferences it, so that callback only
	 * makes sense after an address has been picked.
	 */
	private GetMyCouponDAO couponDAO;

	/**
	 * Set to true once an address comes back, and checked by the commit click.
	 */
	private boolean isEmptyAddr = false;

	/**
	 * Holds the address view currently added to mGoodsAddressLayout, so that picking again
	 * replaces it instead of stacking a second one.
	 */
	private View mReceiveAddrView;

	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_commodity_commit_order);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		mCommodityOrderLv = (ListView) findViewById(R.id.com_orders_listview);

		mShoppingCarGoodsLayout = (LinearLayout) findViewById(R.id.detail_order_shopping_car_linearLayout);
		mCommitOrderBackIv = (ImageView) findViewById(R.id.dicover_commit_back);
		mGoodsTotalMoneyTv = (TextView) findViewById(R.id.goods_total_money);
		mGoodsAddressLayout = (RelativeLayout) findViewById(R.id.goods_add_address);
		mGoodsFreightTv = (TextView) findViewById(R.id.goods_freight_tv);
		mTotalPayMoneyTv = (TextView) findViewById(R.id.commit_order_pay_money);
		mCommitBtn = (Button) findViewById(R.id.commit_commodity_order_btn);

		// The "pdtpay" preferences get flag "0" each time the views are set up, and
		// onActivityResult changes it to "1" together with the chosen address fields.
		sharedPreferences = getSharedPreferences("pdtpay", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("flag", "0");
		editor.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the cart list and money figures are rebuilt from the database
		// whenever the user comes back to this screen.
		setData();

	}

	@Override
	public void setData() {
		ShoppingCarDBHelper shoppingCarDBHelper = new ShoppingCarDBHelper(this);
		// With no logged-in user nothing is loaded, and the list and money views keep their
		// previous contents.
		if (MyApplication.getInstance().getLoginUser() != null) {
			commodities = shoppingCarDBHelper.queryAll(MyApplication
					.getInstance().getLoginUser().getId());
			// Money figures are computed before the adapter is built; the adapter is also handed
			// the three money views and the list.
			setGoodsMoney(commodities);
			new BitmapUtils(this);
			commodityCommitOrderAdapter = new CommodityCommitOrderAdapter(this,
					mGoodsTotalMoneyTv, mGoodsFreightTv, mTotalPayMoneyTv,
					mCommodityOrderLv);

			mCommodityOrderLv.setAdapter(commodityCommitOrderAdapter);

			commodityCommitOrderAdapter.refreshData(commodities);
			// The list is resized only after refreshData, so that the measured rows match the
			// newly loaded cart.
			setListViewHeightBasedOnChildren(mCommodityOrderLv);
		}

	}

	// 重新计算listview的高度
	public void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null)
			return;
		CommodityCommitOrderAdapter listAdapter = (CommodityCommitOrderAdapter) mCommodityOrderLv
				.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Measuring with 0, 0 means unspecified constraints, so each row reports its natural
			// height.
			listItem.measure(0, 0); // 测量子项的大小
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()是获取子项间分隔符的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void setEvent() {
		mCommitOrderBackIv.setOnClickListener(this);
		mShoppingCarGoodsLayout.setOnClickListener(this);
		mGoodsAddressLayout.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDataLoadSuccess() {
	}

	@Override
	public void onDataLoadFailed() {
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {

		// Re-enables commit, which was disabled when the address screen was opened.
		mCommitBtn.setEnabled(true);

		// The goods total is read back from its label with the ¥ removed. Only a total strictly
		// between 0 and 150 gets the fetched start price as freight, and that price is added to
		// the pay amount with BigDecimal. For example, a total of ¥80 and a start price of 12 give
		// a pay amount of 92. Otherwise freight shows ¥0, and the pay text is left as it was.
		if (couponDAO.getPrice() != null) {
			if (Float.parseFloat(mGoodsTotalMoneyTv.getText().toString()
					.replace("￥", "")) < 150
					&& Float.parseFloat(mGoodsTotalMoneyTv.getText().toString()
							.replace("￥", "")) > 0) {
				mGoodsFreightTv.setText(String.valueOf("￥"
						+ couponDAO.getPrice().getStartPrice()));
				mTotalPayMoneyTv.setText(BigDecimal.valueOf(Double.parseDouble(mGoodsTotalMoneyTv.getText().toString().replace("￥", "")))
						.add(BigDecimal.valueOf(couponDAO.getPrice().getStartPrice())).toPlainString());

			} else {
				mGoodsFreightTv.setText("￥0");
			}

		}

	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);

		// The toast asks the user to choose the delivery address again; commit stays disabled here
		// until another address result or an empty result re-enables it.
		Toast.makeText(this, "获取运费失败,请重新选择收件地址", Toast.LENGTH_SHORT)
				.show();

	}

	/*
	 * 计算购物车订单总金额
	 */
	void setGoodsMoney(List<Commodity> list) {
		BigDecimal totalMoney = BigDecimal.ZERO, freight = BigDecimal.ZERO;
		for (int i = 0; i < list.size(); i++) {
			totalMoney = totalMoney.add(BigDecimal.valueOf(Double.parseDouble(list.get(i).getProduct_price()))
					.multiply(BigDecimal.valueOf(list.get(i).getGoods_count())));
			if (BigDecimal.valueOf(Double.parseDouble(list.get(i).getProduct_freight())).compareTo(freight) > 0) {
				freight = BigDecimal.valueOf(Double
						.parseDouble(list.get(i).getProduct_freight()));
			}
		}
		mGoodsTotalMoneyTv.setText("￥" + totalMoney.toPlainString());
		if (totalMoney.compareTo(BigDecimal.valueOf(150)) < 0) {
			mGoodsFreightTv.setText("￥" + freight.toPlainString());
			mTotalPayMoneyTv.setText(totalMoney.add(freight).toPlainString());

		} else {
			mGoodsFreightTv.setText("￥0");
			mTotalPayMoneyTv.setText("￥" + totalMoney.toPlainString());

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null result means the address screen was left without a choice, so commit is
		// re-enabled right away; with an address it stays disabled until onDataLoaded.
		if (data == null) {
			mCommitBtn.setEnabled(true);
		}
		if (data != null) {
			SenderAddress senderAddress = (SenderAddress) data
					.getSerializableExtra("address");

			// 336 matches the request code passed to startActivityForResult in onClick for the
			// address screen.
			if (requestCode == 336) {

				// The address row layout is reused with its icon hidden and its arrow kept in
				// place but invisible.
				View ReceiveAddrView = LayoutInflater.from(this).inflate(
						R.layout.post_order_address_item, null);
				ImageView senderLogoIv = (ImageView) ReceiveAddrView
						.findViewById(R.id.sender_imageview);
				senderLogoIv.setVisibility(View.GONE);
				ImageView imageIv = (ImageView) ReceiveAddrView
						.findViewById(R.id.address_info_arrow);
				imageIv.setVisibility(View.INVISIBLE);
				TextView tvAddress = (TextView) ReceiveAddrView
						.findViewById(R.id.address_item_address);
				tvAddress.setTextSize(14);
				TextView tvPhone = (TextView) ReceiveAddrView
						.findViewById(R.id.address_item_phone);
				tvPhone.setTextSize(14);
				TextView tvName = (TextView) ReceiveAddrView
						.findViewById(R.id.address_item_name);
				tvName.setTextSize(14);
				tvAddress.setText(senderAddress.getProvinceName() + "-"
						+ senderAddress.getCityName() + "-"
						+ senderAddress.getDistrictName()
						+ senderAddress.getAddress());
				tvName.setText(senderAddress.getSenderName());
				tvPhone.setText(senderAddress.getSenderTelephone());

				if (mReceiveAddrView != null) {
					mGoodsAddressLayout.removeView(mReceiveAddrView);
				}
				mReceiveAddrView = ReceiveAddrView;
				mGoodsAddressLayout.addView(ReceiveAddrView);

				// Only this branch sets the flag, so an order cannot be committed until an address
				// has come back at least once.
				isEmptyAddr = true;
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("province", senderAddress.getProvinceName());
				editor.putString("city", senderAddress.getCityName());
				editor.putString("district", senderAddress.getDistrictName());
				editor.putString("street", senderAddress.getAddress());
				editor.putString("name", senderAddress.getSenderName());
				editor.putString("phone", senderAddress.getSenderTelephone());
				// flag标记点击送货地址返回
				editor.putString("flag", "1");
				editor.commit();

				addGoodsOrder.setOrder_receiverProvinceName(senderAddress
						.getProvinceName());
				addGoodsOrder.setOrder_receiverCityName(senderAddress
						.getCityName());
				addGoodsOrder.setOrder_receiverDistrictName(senderAddress
						.getDistrictName());
				addGoodsOrder.setOrder_receiverAddres(senderAddress
						.getAddress());
				addGoodsOrder.setOrder_receiverName(senderAddress
						.getSenderName());
				addGoodsOrder.setOrder_receiverMobile(senderAddress
						.getSenderTelephone());

				// The freight lookup is sent with the user's mobile and the chosen province; its
				// answer arrives in onDataLoaded or onDataFailed, because this activity is the
				// listener.
				couponDAO = new GetMyCouponDAO();
				couponDAO.setResultListener(this);
				couponDAO.refresh(MyApplication.getInstance().getLoginUser()
						.getMobile(), 1, 100, 1, "11",
						"上海",senderAddress
								.getProvinceName(), "1");

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This case writes nothing to the database; it only shows a toast.
		case R.id.order_imag_iv:
			ShoppingCarDBHelper dbHelper = new ShoppingCarDBHelper(this);

			Toast.makeText(this, "刪除", Toast.LENGTH_SHORT).show();
			break;
		case R.id.dicover_commit_back:
			finish();
			break;
		// 送货地址
		case R.id.goods_add_address:
			// Disabled while the address screen is open; onActivityResult or onDataLoaded turns it
			// back on.
			mCommitBtn.setEnabled(false);
			Intent intent = new Intent(this, EditAddressActivity.class);
			intent.putExtra("commoditycommitorderactivity_key",
					"CommodityCommitOrderActivity");
			intent.putExtra("type", "sender");
			intent.putExtra("mode", "add");
			intent.putExtra("canSelect", true);
			startActivityForResult(intent, 336);
			break;
		case R.id.commit_commodity_order_btn:
			ShoppingCarDBHelper shpCarDBHelper = new ShoppingCarDBHelper(this);
			// The cart is read again so that the emptiness check sees the current database rows
			// rather than the list from the last resume.
			if (MyApplication.getInstance().getLoginUser() != null) {
				commodities = shpCarDBHelper.queryAll(MyApplication
						.getInstance().getLoginUser().getId());
			}

			if (isEmptyAddr && commodities.size() > 0) {
				// Disabling before the request blocks repeated taps; sendDataNet re-enables the
				// button on every path except success, which finishes the activity.
				mCommitBtn.setEnabled(false);
				commitGoodsOrder();
			} else {
				Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 提交订单
	 */
	public void commitGoodsOrder() {
		addGoodsOrder.setOrder_source("AND");
		// Freight and pay amount are taken from the labels as shown, with ¥ removed, so both
		// "¥59.0" and "59.0" become "59.0".
		addGoodsOrder.setOrder_freight(mGoodsFreightTv.getText().toString()
				.replace("￥", ""));
		addGoodsOrder.setOrder_payMoney(mTotalPayMoneyTv.getText().toString()
				.replace("￥", ""));
		addGoodsOrder.setOrder_status("NOPAY");
		addGoodsOrder.setOrder_userId(String.valueOf(MyApplication
				.getInstance().getLoginUser().getId()));
		ShoppingCarDBHelper shoppingCarDB = new ShoppingCarDBHelper(this);
		// Each cart row becomes one product line, using its discount price and its count as a
		// string; the row itself is attached as the product.
		List<Commodity> goods = shoppingCarDB.queryAll(MyApplication
				.getInstance().getLoginUser().getId());
		List<StoOrderProduct> stoOrderProducts = new ArrayList<>();
		for (int i = 0; i < goods.size(); i++) {
			StoOrderProduct stoOrderPdt = new StoOrderProduct();
			stoOrderPdt.setOrder_product_price(goods.get(i)
					.getProduct_discountPrice());
			stoOrderPdt
					.setOrder_product_productNum(String.valueOf(goods.get(i)
							.getGoods_count()));
			stoOrderPdt.setStoProduct(goods.get(i));
			stoOrderProducts.add(stoOrderPdt);

		}
		addGoodsOrder.setStoOrderProductList(stoOrderProducts);
		sendDataNet();
	}

	public void sendDataNet() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams("UTF-8");
		long timestamp = new Date().getTime();
		// The signature is the MD5 of the API path, a fixed key string and the current millisecond
		// timestamp. The same timestamp is sent as a query parameter, so both values come from one
		// reading.
		String sign = MD5.getMD5Str("/calratorInphone//store/addStoOrder"
				+ "YOUR_APP_SECRET" + timestamp);
		params.addQueryStringParameter("publicKey", "YOUR_APP_KEY");
		params.addQueryStringParameter("sign", sign);
		params.addQueryStringParameter("apiVersion", "9");
		params.addQueryStringParameter("timestamp", String.valueOf(timestamp));

		try {
			// The entire order object is serialized into a single "param" body field; if
			// serialization throws, commit is re-enabled and nothing is sent.
			params.addBodyParameter(
					"param",
					JSON.toJSONString(addGoodsOrder));
		} catch (Exception e1) {
			Log.i("discoverfragment", e1.toString());
			mCommitBtn.setEnabled(true);
			return;
		}

		httpUtils.send(HttpRequest.HttpMethod.POST,
				com.calrator.user.base.dao.BaseRequest.host + "/calratorInphone//store/addStoOrder", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						JSONObject jsonObject = JSON.parseObject(responseInfo.result
								.toString());
						JSONObject jsonObj = new JSONObject();
						// Only the exact string "true" counts as success; a missing "success"
						// field makes equals throw here.
						if (jsonObject.getString("success").equals("true")) {
							 jsonObj = jsonObject
									.getJSONObject("result");
							String order_no = jsonObj.getString("order_no");
							String order_id = jsonObj.getString("order_id");
							// 清除购物车
							ShoppingCarDBHelper shoppingDB = new ShoppingCarDBHelper(
									CommodityCommitOrderActivity.this);
							// The cart is cleared only after the server accepts the order, so a
							// failed submit leaves the rows for another try.
							shoppingDB.deleteAll(MyApplication.getInstance()
									.getLoginUser().getId());

							Toast.makeText(CommodityCommitOrderActivity.this,
									"提交订单成功", Toast.LENGTH_SHORT).show();

							Intent in = new Intent(
									CommodityCommitOrderActivity.this,
									CommodityPayActivity.class);
							// The payment screen gets the displayed pay amount with ¥ removed,
							// plus the order number and id returned by the server; this screen
							// then closes.
							in.putExtra("pay_money_key",
									mTotalPayMoneyTv.getText().toString()
											.replaceAll("￥", ""));
							in.putExtra("order_no_key",
									jsonObj.getString("order_no"));
							in.putExtra("order_id",
									jsonObj.getString("order_id"));
							startActivity(in);
							finish();

						} else {
							Toast.makeText(CommodityCommitOrderActivity.this,
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
							Log.i("Indexfragment",
									"请求结果success:"
											+ jsonObject.getString("success"));
							// A server-side rejection shows the server's message and re-enables
							// commit so the user can try again.
							mCommitBtn.setEnabled(true);
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(CommodityCommitOrderActivity.this,
								"网络请求异常", Toast.LENGTH_SHORT).show();
						// A network failure re-enables commit, and the cart and address stay as
						// they were.
						mCommitBtn.setEnabled(true);
					}
				});
	}

}
