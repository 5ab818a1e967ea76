/*
 * Shows the freight payment screen for an express order and hands the final amounts to
 * PayActivity. Creating the screen starts two requests: the user's coupon list through
 * GetMyCouponDAO, which reports through the BaseDAOListener callbacks, and the route price table,
 * which reports through onDataLoadSuccess with action 0. The order.orderPayMoney request, whose
 * result arrives as action 1, is sent only after the coupon result or coupon failure arrives, and
 * again whenever a coupon is chosen, so its giftId matches curGift. That reply fills freight,
 * insurance, coupon deduction and total, which the next button forwards.
 */
package com.calrator.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.bean.ComOrderDetail;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.dao.GetMyCouponDAO;
import com.calrator.user.entity.ExpressPrice;
import com.calrator.user.entity.GiftCertificates;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.pay.PayActivity;
import com.calrator.user.util.ProgressDialogUtil;
import com.calrator.user.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputExpressMoneyActivity extends Activity implements BaseDAOListener, View.OnClickListener, FetchDataFromNetListener {
	/**
	 * Set at the end of onCreate and cleared in onDestroy only while it still refers to that same
	 * instance.
	 */
	private static InputExpressMoneyActivity inputExpressMoneyActivity;
	private TextView etMoney, tvDestination, tvFirstPrice, tvNextPrice,tvConpon,tvInsure,tvDetail,tvPayAmount;
	private Button nextBtn;
	private ImageView backIv;
	private View vConpon;
	private ProgressDialog progressDialog;
	private GetMyCouponDAO couponDAO;
	private List<GiftCertificates> gifts;
	private String nowDate;
	/**
	 * Total coupon money from the coupon DAO, passed to MyCouponActivity as giftSumMoney.
	 */
	private double money;
	/**
	 * Currently applied coupon; null means no coupon, which getOrderPayMoney sends as giftId 0.
	 */
	public GiftCertificates curGift;
	/**
	 * Raw strings from the order.orderPayMoney reply, forwarded unparsed to PayActivity; they stay
	 * null until that request succeeds.
	 */
	private String freight,insuranceFee,payMoney,giftMoney;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_express_money);
		initView();
		setData();
		setEvent();
		// Assigned after setData, so getInstance returns null while the first requests are being
		// issued.
		inputExpressMoneyActivity=this;
	}

	public static InputExpressMoneyActivity getInstance(){
		return inputExpressMoneyActivity!=null?inputExpressMoneyActivity:null;
	}
	
	
	/**
	 * 初始化view
	 */
	public void initView() {
		backIv = (ImageView) findViewById(R.id.back);
		etMoney = (EditText) findViewById(R.id.pay_money_text);
		// Read-only; its text comes only from the server freight in onDataLoadSuccess.
		etMoney.setEnabled(false);
		//显示目的地
		tvDestination = (TextView) findViewById(R.id.pay_destination);
		tvFirstPrice = (TextView) findViewById(R.id.pay_first_price);
		tvNextPrice = (TextView) findViewById(R.id.pay_next_price);
		tvConpon = (TextView) findViewById(R.id.pay_conpon_amount);
		tvInsure = (TextView) findViewById(R.id.pay_insure_text);
		vConpon = findViewById(R.id.pay_conpon_layout);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		tvDetail=(TextView) findViewById(R.id.pay_detail);
		tvPayAmount=(TextView) findViewById(R.id.pay_amount);
	}

	/**
	 * 加载数据
	 */
	public void setData() {
		// The pay-money request is not made here; the coupon callbacks issue it once the coupon
		// choice is known.
		getCoupon();
		getExpressPrice();
	}
	
	/**
	 * 重新获取订单支付价格信息
	 */
	public void getOrderPayMoney(){
		HttpFetchDataFromNet httpFetchDataFromNet=new HttpFetchDataFromNet(this);
		
		
		Map<String, Object>map=new HashMap<>();
		map.put("baseOrderId", getIntent().getLongExtra("baseOrderId", 0));
		// Freight sent is the caller's express_money extra, not the text shown in etMoney.
		map.put("freight", getIntent().getStringExtra("express_money"));
		if (curGift!=null) {
			map.put("giftId", curGift.getId());
		}else {
			map.put("giftId", 0);
		}
		
		// The final argument 1 is the action code that routes the reply to the action 1 branch of
		// onDataLoadSuccess.
		httpFetchDataFromNet.httpRequest2("order.orderPayMoney", "param", map, 1, 1);
		// Dismissed in the action 1 branch of onDataLoadSuccess or in onDataLoadFailed.
		ProgressDialogUtil.showDialog(InputExpressMoneyActivity.this, "加载中……");
	}

	/**
	 * 绑定事件
	 */
	public void setEvent() {
		backIv.setOnClickListener(this);
		vConpon.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}
	

	/**
	 * 价格信息
	 */
	public void getExpressPrice() {
		HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(
				this);
		Map<String, Object> map = new HashMap<String, Object>();
		// Enterprise orders send an empty parameter map.
		if (TextUtils.equals("enterprise",getIntent().getStringExtra("order_type_key"))) {
		}else{
			// Non-enterprise orders need the baseOrder extra; the destination province comes from
			// the first sub-order only.
			ComOrderDetail.OrderInfoEntity orderInfoEntity = (ComOrderDetail.OrderInfoEntity) getIntent().getSerializableExtra("baseOrder");
			map.put("startProvinceName", orderInfoEntity.getBase_fromProvinceName());
			map.put("startCityName", orderInfoEntity.getBase_fromCityName());
			map.put("startCountyName", orderInfoEntity.getBase_fromDistrictName());
			map.put("endProvinceName", orderInfoEntity.getListOrders().get(0).getToProvinceName());
			map.put("expressCompanyId", orderInfoEntity.getBase_logisticsCompany().getId());
		}
		
		// Action code 0 routes the reply to the price-table branch of onDataLoadSuccess.
		httpFetchDataFromNet.httpRequest(
				"/kuaidituInphone/v2/orderdeal/expressPrice", "param",
				JSON.toJSONString(map), 1,
				0);
	}

	/**
	 * 获取优惠券信息
	 */
	private void getCoupon() {

			// Only the first call builds the dialog and DAO; progressDialog is reset only in
			// onDestroy, so any later call does nothing.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this, R.style.DialogStyle);
				progressDialog.setMessage("请稍候...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				couponDAO = new GetMyCouponDAO();
				// Enterprise orders query coupons with the enterprise user's member mobile, other
				// orders with the login user's mobile; all other arguments are identical.
				if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
					couponDAO.refresh(MyApplication.getInstance().getEpsUser().getRespData().getMember_mobile(),1,100,1
							,getIntent().getStringExtra("expressId")
							,getIntent().getStringExtra("startName")
							,getIntent().getStringExtra("endName")
							,"1"
							,getIntent().getStringExtra("express_money"));
				}else {
					couponDAO.refresh(MyApplication.getInstance().getLoginUser().getMobile(),1,100,1
							,getIntent().getStringExtra("expressId")
							,getIntent().getStringExtra("startName")
							,getIntent().getStringExtra("endName")
							,"1"
							,getIntent().getStringExtra("express_money"));
				}
				couponDAO.setResultListener(this);
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 matches the request code used when opening MyCouponActivity in onClick; data is read
		// without a null check.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			curGift = (GiftCertificates) data.getSerializableExtra("coupon");
			setCoupon();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(backIv)) {
			finish();
		}else if (v.equals(vConpon)) {
			Intent intent = new Intent();
			intent.setClass(InputExpressMoneyActivity.this, MyCouponActivity.class);
			
			// gifts is null after a failed coupon load, so MyCouponActivity then receives only
			// fromPay.
			if (null != gifts) {
				intent.putExtra("nowDate", nowDate);
				intent.putExtra("giftSumMoney", money);
				intent.putExtra("gifts", JSON.toJSONString(gifts));
			}
			intent.putExtra("fromPay", true);
			startActivityForResult(intent, 100);
		}else if (v.equals(nextBtn)) {
			
			// Examples: empty text or "5.5" shows the minimum-amount toast, while "12" proceeds to
			// PayActivity.
			if (etMoney.getText().toString().length()==0 || Float.parseFloat(etMoney.getText().toString())<6) {
				Tools.showTextToast(this, "金额不能小于6元");
			}else {
				Intent intent = new Intent(this, PayActivity.class);
				if (TextUtils.equals("enterprise", getIntent().getStringExtra("order_type_key"))) {
					intent.putExtra("order_type_key", "enterprise");
				}
				intent.putExtra("baseOrderId", getIntent().getLongExtra("baseOrderId", 0));
	             intent.putExtra("baseOrderNo", getIntent().getStringExtra("baseOrderNo"));
	             intent.putExtra("curGift", JSON.toJSONString(curGift));
	             intent.putExtra("freight", freight);
	             intent.putExtra("insuranceFeeCount", insuranceFee);
	             intent.putExtra("payMoney", payMoney);
	             intent.putExtra("giftMoney", giftMoney);
				startActivity(intent);
			}
		}

	}

	private void refreshPayAmount() {
	}

	/**
	 * 设置优惠券
	 */
	private void setCoupon() {
		// Requires curGift to be non-null; both callers set it first.
		tvConpon.setText("-"+curGift.getGiftMoney()+ "元");
		tvConpon.setTextColor(getResources().getColor(R.color.color_orange));
		refreshPayAmount();
		// Each coupon change asks the server again for totals, since the deduction is computed
		// there.
		getOrderPayMoney();
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		// Dismissed before checking which DAO answered.
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		if (dao.equals(couponDAO)) {
			if (couponDAO.getPrice()!=null) {
			}
			
			gifts = couponDAO.getRequstResult();
			nowDate = couponDAO.getNowData();
			money = couponDAO.getSumMoney();
			
			// Picks the largest coupon; because the comparison is strict, the first of equal
			// maxima wins (amounts 5, 10, 10 select the first 10).
			if (null != gifts  && gifts.size()>0) {
				// 默认选中金额最大的优惠券
				curGift = gifts.get(0);
				for (GiftCertificates gift : gifts) {
					if (gift.getGiftMoney() > curGift.getGiftMoney()) {
						curGift = gift;
					}
				}
				setCoupon();
			}
			// Only one branch runs: setCoupon already requested totals when coupons exist, so this
			// covers the empty or null list.
			if (null == gifts || gifts.size() == 0) {
				getOrderPayMoney();
			}
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		// curGift is left as it was, so an earlier choice still supplies giftId.
		gifts = null;
		getOrderPayMoney();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (inputExpressMoneyActivity == this) {
			inputExpressMoneyActivity = null;
		}
		if (null != couponDAO) {
			// Stops any pending coupon request so its callback does not reach a destroyed screen.
			couponDAO.cancel();
		}
		if (null != progressDialog) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	public void onDataLoadSuccess(String JsonStr,int action) {
		JSONObject jsonObject = null;
		// Action 0: the price table, judged by the "success" field being the string "true" and
		// read from result.price.
		if (action==0) {
			jsonObject=JSON.parseObject(JsonStr);
			if (jsonObject!=null) {
				if (TextUtils.equals(jsonObject.getString("success"), "true")) {
					
					/*解析返回的价格数据*/
					JSONObject data= JSON.parseObject(jsonObject.getString("result"));
					// If no price is returned, the destination and price fields keep their layout
					// defaults.
					if (data.getString("price")!=null) {
						ExpressPrice price=JSON.parseObject(data.getString("price"), ExpressPrice.class);
						// A missing end province shows a country-wide label instead.
						if (price.getEndProvinceName()==null) {
							tvDestination.setText("中国");
						}else {
							tvDestination.setText(price.getEndProvinceName());
						}
						
						tvFirstPrice.setText(price.getStartPrice()+"");
						tvNextPrice.setText(price.getHeavyPrice()+"");
					}
				}else {
					Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		// Action 1: success is judged by respCode matching a resource string, and the amounts are
		// read from respData.
		if (action==1) {
			ProgressDialogUtil.dismissDialog();
			jsonObject=JSON.parseObject(JsonStr);
			if (TextUtils.equals(jsonObject.getString("respCode"), this.getResources().getString(R.string.respCode_success))) {
				JSONObject data=JSON.parseObject(jsonObject.getString("respData"));
				freight=data.getString("freight");
				insuranceFee=data.getString("insuranceFee");
				payMoney=data.getString("money");
				etMoney.setText(freight);
				tvInsure.setText(insuranceFee);
				tvPayAmount.setText(payMoney+"元");
				giftMoney=data.getString("giftMoney");
				// The breakdown shows only server values; for example, freight 12, insurance 1 and
				// giftMoney 5 read as 12 + 1 − 5, with the total taken from money rather than
				// computed here.
				tvDetail.setText("快递费"+etMoney.getText().toString()+"元+保价费"+insuranceFee+"元-优惠券"+giftMoney+"元");
			}else {
				JSONObject data=JSON.parseObject(jsonObject.getString("respData"));
				if (data!=null&&data.getString("respMsg")!=null) {
					ToastUtil.toastShort(this, data.getString("respMsg"));
				}
			}
		}
	}

	@Override
	public void onDataLoadFailed() {
		// Closes the shared ProgressDialogUtil dialog for either action, not the coupon
		// progressDialog.
		ProgressDialogUtil.dismissDialog();
		Toast.makeText(this, "网络请求异常", Toast.LENGTH_SHORT).show();
	}
}
