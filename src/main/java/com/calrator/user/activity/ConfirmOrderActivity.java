/*
 * Shows the last step of placing an express order: the sender, the receivers, the candidate
 * express companies, the order type and the server time all arrive as Intent extras, mostly as
 * JSON. The user picks a company, a pickup slot and comment tags, and then submits. Submission
 * goes through commit, which checks the choices. For a user who is not logged in, it first asks
 * whether the sender's mobile is registered, then runs a login or register dialog, and only then
 * places the order. Network results come back in onDataLoaded and onDataFailed, which tell
 * requests apart by comparing the DAO against the stored fields. progressDialog is shared state:
 * while it is non-null a request is in flight, new check, login and register requests are skipped,
 * and every result handler dismisses it and resets it to null.
 */
package com.calrator.user.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calrator.app.BaseActivity;
import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.ConfirmReceiverListAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.CheckHasRegisterDAO;
import com.calrator.user.dao.CommitOrderDAO;
import com.calrator.user.dao.LoginDAO;
import com.calrator.user.dao.RegisterDAO;
import com.calrator.user.entity.ExpressCompany;
import com.calrator.user.entity.NetSite;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.util.ListViewUtil;
import com.calrator.user.util.Tools;
import com.calrator.user.view.InsureView;
import com.calrator.user.view.OrderLoginViewDialog;
import com.calrator.user.view.OrderRegisterViewDialog;
import com.calrator.user.view.SelectExpressView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 确认订单,包括选择快递公司,配送时间以及备注等
 */
public class ConfirmOrderActivity extends BaseActivity implements OrderRegisterViewDialog.DialogListener, OrderLoginViewDialog.DialogListener {

	/**
	 * 系统时间
	 */
	private long sysTime;

	/**
	 * Back arrow; onClick finishes the activity when it is tapped.
	 */
	private ImageView ivBack;
	
	/** 确认订单按钮 */
	private Button btnConfirm;
	/** 收件人列表 */
	private ListView lvReceivers;
	/** 寄件人地址 */
	private TextView tvSenderAddress;
	/** 寄件人姓名 */
	private TextView tvSenderName;
	/** 寄件人手机 */
	private TextView tvSenderPhone;
	/** 快递公司logo */
	private ImageView ivCompanyLogo;
	/** 快递公司名称 */
	private TextView tvCompanyName;
	/**
	 * Service badges on the company card; setExpressCompanyInfo hides all four when the company
	 * has no net site.
	 */
	private ImageView ivCrash;
	private ImageView ivFree;
	private ImageView ivInstead;
	private ImageView ivPrint;
	/** 一小时送达标记 */
	private ImageView ivOneHour;
	/** 起步价格 */
	private TextView tvPriceFirst;
	/** 续重价格 */
	private TextView tvPriceLatter;
	/** 总计 */
	private TextView tvSum;
	/**
	 * Delivery-time row of the company card, hidden together with the badges when there is no net
	 * site.
	 */
	private TextView tvTime;
	/** 价格栏 */
	private View price;
	/** 优惠券栏 */
	private View layoutCoupon;
	/** 一小时内送达开关栏 */
	private View layoutOneHour;
	/** 优惠券开关按钮 */
	private ToggleButton tbCoupon;
	/** 一小时开关按钮 */
	private ToggleButton tbOneHour;
	
	/** 备注编辑文本 */
	private EditText etComment;
	
	/** 备注/物品类型按钮0 */
	private Button btComment1;
	/** 备注/物品类型按钮1/网购退换货 */
	private Button btComment2;
	/** 备注/物品类型按钮2 */
	private Button btComment3;
	/** 备注/物品类型按钮3 */
	private Button btComment4;
	/** 优惠券提示 */
	private TextView tvCouponTip;
	/** 取件时间(预约时间) */
	private View vPickTime;
	/** 取件时间 */
	private TextView tvPickTime;
	/** 网购配送提示 */
	private TextView tvShopTip;
	/** 快递公司选择框 */
	private SelectExpressView selectExpressView;

	/** 保价 */
	private InsureView insureView;

	/** 进度条 */
	private ProgressDialog progressDialog;
	/** 提交订单接口 */
	private CommitOrderDAO commitOrderDAO;
	/** 检查用户是否存在接口 */
	private CheckHasRegisterDAO checkHasRegisterDAO;
	/** 注册接口 */
	private RegisterDAO registerDAO;
	/** 登录接口 */
	private LoginDAO loginDAO;

	/** 收件人列表 */
	private ConfirmReceiverListAdapter adapter;

	/**
	 * The layout is set before the base onCreate runs; nothing in this class calls initView,
	 * setData or setEvent directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_confirm);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		ivBack = (ImageView) findViewById(R.id.back);
		btnConfirm = (Button) findViewById(R.id.confirm_commit);
		lvReceivers = (ListView) findViewById(R.id.confirm_receiver_list);
		tvSenderAddress = (TextView) findViewById(R.id.confirm_sender_address);
		tvSenderName = (TextView) findViewById(R.id.confirm_sender_name);
		tvSenderPhone = (TextView) findViewById(R.id.confirm_sender_phone);

		// Views of the selected-company card, filled by setExpressCompanyInfo.
		ivCompanyLogo = (ImageView) findViewById(R.id.express_item_logo);
		tvCompanyName = (TextView) findViewById(R.id.express_item_name);
		ivCrash = (ImageView) findViewById(R.id.express_item_ic_crash);
		ivFree = (ImageView) findViewById(R.id.express_item_ic_free);
		ivInstead = (ImageView) findViewById(R.id.express_item_ic_instead);
		ivPrint = (ImageView) findViewById(R.id.express_item_ic_print);
		ivOneHour = (ImageView) findViewById(R.id.express_item_ic_onehour);
		tvPriceFirst = (TextView) findViewById(R.id.express_item_price_first);
		tvPriceLatter = (TextView) findViewById(R.id.express_item_price_latter);
		tvSum = (TextView) findViewById(R.id.express_item_sum);
		tvTime = (TextView) findViewById(R.id.express_item_time);
		price = findViewById(R.id.express_item_price);
		layoutCoupon = findViewById(R.id.layout_coupon);
		layoutOneHour = findViewById(R.id.layout_onehour);
		tbCoupon = (ToggleButton) findViewById(R.id.confirm_coupon);
		tbOneHour = (ToggleButton) findViewById(R.id.confirm_onehour);

		// The four tag buttons; tapping one appends its label to etComment.
		btComment1 = (Button) findViewById(R.id.confirm_order_com1);
		btComment2 = (Button) findViewById(R.id.confirm_order_com2);
		btComment3 = (Button) findViewById(R.id.confirm_order_com3);
		btComment4 = (Button) findViewById(R.id.confirm_order_com4);
		etComment = (EditText) findViewById(R.id.confirm_comment);
		tvCouponTip = (TextView) findViewById(R.id.confirm_coupon_tip);
		vPickTime = findViewById(R.id.confirm_picktime);
		tvPickTime = (TextView) findViewById(R.id.confirm_pick_time_tv);
		tvShopTip = (TextView) findViewById(R.id.confirm_order_tips_shop);
		selectExpressView = (SelectExpressView) findViewById(R.id.confirm_select_express);
		insureView = (InsureView) findViewById(R.id.insure_view);
	}

	/**
	 * Reads every input of the screen from Intent extras and passes it to the list, the company
	 * selector and the insure view.
	 */
	@Override
	protected void setData() {
		//获取快递公司
		String strList = getIntent().getStringExtra("companyList");
		List<ExpressCompany> companyList = JSON.parseArray(strList, ExpressCompany.class);
		//价格最优
		ExpressCompany bestCompany = JSON.parseObject(getIntent()
				.getStringExtra("bestCompany"), ExpressCompany.class);
		//时效最快
		ExpressCompany fastCompany = JSON.parseObject(getIntent()
				.getStringExtra("fastCompany"), ExpressCompany.class);
		//订单type
		int orderType = getIntent().getIntExtra("orderType", -1);
		// orderType falls back to -1 when the extra is absent; commitOrder later sends the same
		// value.
		Log.d(TAG, "orderType->" + orderType);
		//传入数据
		selectExpressView.setData(companyList, bestCompany, fastCompany,orderType);

		//服务器时间
		sysTime = getIntent().getLongExtra("sysTime", 0);
		// sysTime is fixed at launch and defaults to 0, the epoch, when missing.
		// getAvailablePickTimes works from this stored value, so the slot list does not move on
		// while the screen stays open. This Calendar is used only for logging.
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date(sysTime));
		Log.i(TAG, "server current time:" + new Date(sysTime).toString());
		Log.i(TAG, "current hour:" + ca.get(Calendar.HOUR_OF_DAY));
		// Only orderType 2 relabels the second tag button and keeps the online-shopping tip
		// visible; every other type hides the tip.
		if (orderType == 2) {
			btComment2.setText("网购退换货");
		}else{
			tvShopTip.setVisibility(View.GONE);
		}

		//获取寄件人信息
		SenderAddress senderAddress = JSON.parseObject(getIntent()
				.getStringExtra("sender"), SenderAddress.class);
		Log.i(TAG, "寄件地址:" + JSON.toJSONString(senderAddress));
		//设置寄件人信息
		setSenderInfo(senderAddress);

		//获取收件人地址
		List<ReciverAddress> receivers = JSON.parseArray(
				getIntent().getStringExtra("receivers"), ReciverAddress.class);
		//适配器,收件人列表
		adapter = new ConfirmReceiverListAdapter(receivers, this);
		// The adapter gets the receiver list parsed from the "receivers" extra.
		lvReceivers.setAdapter(adapter);
		//控件高度换算
		ListViewUtil.setHeight(lvReceivers);

		//保价
		insureView.setData(receivers, 0);
	}

	/**
	 * Joins province, city, district and street with no separator; for example "A" + "B" + "C" +
	 * "12 Road" is shown as "ABC12 Road".
	 */
	private void setSenderInfo(SenderAddress senderAddress) {
		tvSenderAddress.setText(senderAddress.getProvinceName()
				+ senderAddress.getCityName()
				+ senderAddress.getDistrictName()
				+ senderAddress.getAddress());
		tvSenderName.setText(senderAddress.getSenderName());
		tvSenderPhone.setText(senderAddress.getSenderTelephone());
	}

	/**
	 * Fills the company card. The logo URL is Config.IMAGE_PALY_URL with the company's relative
	 * logo path appended, and Glide loads it.
	 */
	private void setExpressCompanyInfo(ExpressCompany company){
		Glide.with(this).load(Config.IMAGE_PALY_URL + company.getApplogoUrl()).into(ivCompanyLogo);
		tvCompanyName.setText(company.getName());
		tvSum.setText(company.getTotal());
		//没有网点时隐藏网点相关信息
		if(company.getNetsite() == null){
			ivCrash.setVisibility(View.GONE);
			ivFree.setVisibility(View.GONE);
			ivInstead.setVisibility(View.GONE);
			ivOneHour.setVisibility(View.GONE);
			ivPrint.setVisibility(View.GONE);
			price.setVisibility(View.GONE);
			tvTime.setVisibility(View.GONE);
			layoutOneHour.setVisibility(View.GONE);
			layoutCoupon.setVisibility(View.GONE);

			tbCoupon.setChecked(false);
			tbOneHour.setChecked(false);
		}else {
			
			ivCrash.setVisibility(View.VISIBLE);
			ivFree.setVisibility(View.VISIBLE);
			ivPrint.setVisibility(View.VISIBLE);
			price.setVisibility(View.VISIBLE);
			tvTime.setVisibility(View.VISIBLE);
			// The price row appears only when the net site carries a price, showing the start
			// price and the price per extra weight.
			if (company.getNetsite().getPrice() != null) {
				price.setVisibility(View.VISIBLE);
				tvPriceFirst.setText(company.getNetsite().getPrice().getStartPrice() + "");
				tvPriceLatter.setText(company.getNetsite().getPrice().getHeavyPrice() + "");
			} else {
				price.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void setEvent() {
		// Every listener is this activity, so onClick tells the views apart by identity.
		ivBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		//选择时间
		vPickTime.setOnClickListener(this);

		btComment1.setOnClickListener(this);
		btComment2.setOnClickListener(this);
		btComment3.setOnClickListener(this);
		btComment4.setOnClickListener(this);
	}

	/**
	 * 根据服务器时间得到可选的取件时间
	 */
	private String[] getAvailablePickTimes() {
		// Builds the pickup choices from the hour and minute of the server time. Before 9:00 the
		// list is the full reserve_1 array. From 9:00 to 15:59 it is reserve_1 with leading slots
		// dropped as the day passes, plus a one-hour option in front. From 16:00 to 17:29 there is
		// a single fixed slot. From 17:30 on it is reserve_2.
		String[] MyTimes = null;
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date(sysTime));
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int min = ca.get(Calendar.MINUTE);
		if (hour >= 0 && hour < 9) {
			MyTimes = getResources().getStringArray(R.array.reserve_1);
		} else if (hour >= 9 && hour < 16) {
			// Copies reserve_1 into a list because slots are removed from the front. For example,
			// at 13:xx the first two entries are removed and "1小时内" is inserted at index 0.
			List<String> list = new ArrayList<String>();
			String[] MyTime = getResources().getStringArray(R.array.reserve_1);
			for (String s : MyTime) {
				Log.i(TAG, "time:" + s);
				list.add(s);
			}

			// At 9:xx no slot is removed; from 10 to 11 one, from 12 to 13 two, and from 14 to 15
			// three.
			if (hour >= 10 ) {
				if (hour >= 10 && hour < 12) {
					list.remove(0);
				} else if (hour >= 12 && hour < 14) {
					list.remove(0);
					list.remove(0);
				} else if (hour >= 14 && hour < 16) {
					list.remove(0);
					list.remove(0);
					list.remove(0);
				}else if (hour >= 16 ) {
					list.remove(0);
					list.remove(0);
					list.remove(0);
					list.remove(0);
				}
			}

			list.add(0, "1小时内");
			MyTimes = list
					.toArray(new String[list.size()]);
		} else if ((hour >= 16 && hour < 17) || (hour >= 17 && hour < 18 && min < 30)) {
			MyTimes = new String[]{"17:00-18:00"};
		} else {
			// Also covers every hour from 18 to 23.
			MyTimes = getResources().getStringArray(R.array.reserve_2);
		}
		return MyTimes;
	}
	
	/**
	 * Runs the checks in order and stops at the first one that fails, showing a toast: company
	 * chosen, then pickup time set, then insurance.
	 */
	private void commit(){
		//快递公司
		if(selectExpressView.getSelectedExpressCompany() == null){
			Tools.showTextToast(this, "请选择快递类型");
		}else if(tvPickTime.getText().length() == 0){
			Tools.showTextToast(this, "请选择取件时间");
		}else if(insureView.getInsureValue() > 0){
			boolean flag = false;
			for(ReciverAddress receiver : insureView.getReceivers()){
				if(receiver.getInsuranceFee() > 0){
					flag = true;
					break;
				}
			}
			if(!flag){
				Tools.showTextToast(this, "请选择需要保价的订单");
			}else{
				// With no logged-in user the order is not sent here. checkHasRegister starts a
				// chain that ends in confirmAndCommit from onDataLoaded.
				if(MyApplication.getInstance().getLoginUser() == null){
					checkHasRegister();
				}else{
					// userOrderType 2 combined with orderType 0 asks whether to switch to ordinary
					// express. "是" commits; "否" closes the dialog and sends nothing.
					if(getIntent().getIntExtra("userOrderType", -1) == 2 && getIntent().getIntExtra("orderType", -1) == 0){
						new AlertDialog.Builder(this).setMessage("你的订单不在同城范围,是否转为普通快递?").setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								commitOrder(MyApplication.getInstance().getLoginUser() == null ? 0:MyApplication.getInstance().getLoginUser().getId());
							}
						}).setNegativeButton("否", null).create().show();
					}else{
						commitOrder(MyApplication.getInstance().getLoginUser() == null ? 0:MyApplication.getInstance().getLoginUser().getId());
					}
				}
				
			}
		}else{
			// Same login and same-city handling as the insured branch, used when no insured value
			// is entered.
			if(MyApplication.getInstance().getLoginUser() == null){
				checkHasRegister();
			}else{
				if(getIntent().getIntExtra("userOrderType", -1) == 2 && getIntent().getIntExtra("orderType", -1) == 0){
					new AlertDialog.Builder(this).setMessage("你的订单不在同城范围,是否转为普通快递?").setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							commitOrder(MyApplication.getInstance().getLoginUser() == null ? 0:MyApplication.getInstance().getLoginUser().getId());
						}
					}).setNegativeButton("否", null).create().show();
				}else{
					commitOrder(MyApplication.getInstance().getLoginUser() == null ? 0:MyApplication.getInstance().getLoginUser().getId());
				}
			}
		}
	}

	/**
	 * Sends the order with the given user id. A progress dialog is created only if none exists, so
	 * the one left showing after registration is reused.
	 */
	private void commitOrder(int userId){
		//提交订单
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		// A new DAO is made on each call, and onDataLoaded matches results against this field, so
		// only the latest commit request is recognized.
		commitOrderDAO = new CommitOrderDAO();
		commitOrderDAO.setResultListener(this);
		
		StringBuffer comment = new StringBuffer();
		comment.append(etComment.getText().toString());

		ExpressCompany longComp = selectExpressView.getSelectedExpressCompany();
		/**
		 * 只把需要的字段复制到另一个快递公司对象
		 */
		ExpressCompany shortComp = new ExpressCompany();
		shortComp.setId(longComp.getId());
		shortComp.setName(longComp.getName());
		shortComp.setAlias(longComp.getAlias());
		if(longComp.getNetsite() != null){
			NetSite shotNetSite = new NetSite();
			shotNetSite.setPrice(longComp.getNetsite().getPrice());
			shortComp.setNetsite(shotNetSite);
		}else{
			shortComp.setNetsite(null);
		}
		
		/**
		 * 套餐判断
		 */
		String courierId = null;
		// A courier id is sent only when the logged-in user has a courier that is neither locked
		// nor deleted (both flags 0); otherwise courierId stays null.
		if(MyApplication.getInstance().getLoginUser() != null
				&& MyApplication.getInstance().getLoginUser().getCourier() != null
				&& MyApplication.getInstance().getLoginUser().getCourier().getLocked() == 0
				&& MyApplication.getInstance().getLoginUser().getCourier().getDeleteFlag() == 0){
			courierId = String.valueOf(MyApplication.getInstance().getLoginUser().getCourier().getId());
		}
		// Area ids default to 0 when their extras are missing. The sender is sent as the raw JSON
		// extra, and the pickup time as the exact text of the chosen slot.
		commitOrderDAO.request(getIntent().getIntExtra("orderType", -1), getIntent().getIntExtra("getAreaId", 0),
				getIntent().getIntExtra("sendAreaId", 0), userId, getIntent().getStringExtra("sender"),
				JSON.toJSONString(insureView.getReceivers()), comment.toString(), tvPickTime.getText().toString(), courierId);
	}
	
	@Override
	public void onClick(View v) {
		if(v.equals(ivBack)){
			finish();
		}else if(v.equals(btnConfirm)){
			// Picking the company whose name matches this fixed string, or writing a comment that
			// contains the fixed keyword, first shows a recharge tip. Its only button continues to
			// commit.
			if ((selectExpressView.getSelectedExpressCompany() != null
					&& selectExpressView.getSelectedExpressCompany().getName().equals("顺丰快递"))
					|| etComment.getText().toString().contains("大件")) {
				new AlertDialog.Builder(this).setMessage("提示:充值有返现,更划算哦")
						.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								commit();
							}
						}).create().show();
			}else{
				commit();
			}
		}else if(v.equals(vPickTime)){
			selectPickTime();
		}else if(v.equals(btComment1)){
			// A tag is appended only if the comment does not already contain its text, with ";"
			// separating it from earlier text. For example, "" becomes "A", then "A;B"; tapping A
			// again changes nothing.
			if(!etComment.getText().toString().contains(btComment1.getText())){
				if(etComment.getText().length()!=0){
					etComment.append(";");
				}
				
				etComment.append(btComment1.getText());
			}
		}else if(v.equals(btComment2)){
			if(!etComment.getText().toString().contains(btComment2.getText())){
				if(etComment.getText().length()!=0){
					etComment.append(";");
				}
				etComment.append(btComment2.getText());
			}
		}else if(v.equals(btComment3)){
			if(!etComment.getText().toString().contains(btComment3.getText())){
				if(etComment.getText().length()!=0){
					etComment.append(";");
				}
				etComment.append(btComment3.getText());
			}
		}else if(v.equals(btComment4)){
			if(!etComment.getText().toString().contains(btComment4.getText())){
				if(etComment.getText().length()!=0){
					etComment.append(";");
				}
				etComment.append(btComment4.getText());
			}
		}
	}

	/**
	 * The chosen index points into the same array the dialog shows, so the text stored in
	 * tvPickTime is the slot label itself.
	 */
	private void selectPickTime() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		final String[] times = getAvailablePickTimes();
		builder.setItems(times, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvPickTime.setText(times[which]);
			}
		});
		builder.create().show();
	}

	
	/**
	 * 用户没有注册时显示注册对话框
	 */
	private void showRegisterDialog(){
		// Prefills the sender's mobile. The dialog cannot be cancelled, so the flow goes on
		// through commitRegister.
		SenderAddress senderAddress = JSON.parseObject(getIntent()
				.getStringExtra("sender"), SenderAddress.class);
		OrderRegisterViewDialog dialog2 = new OrderRegisterViewDialog(this);
		dialog2.show();
		dialog2.setCancelable(false);
		dialog2.setMobile(senderAddress.getSenderTelephone());
		dialog2.setCommitListener(this);
	}
	
	/**
	 * Shown after the registration check succeeds; commitLogin receives the entered credentials.
	 */
	private void showLoginDialog(){
		SenderAddress senderAddress = JSON.parseObject(getIntent()
				.getStringExtra("sender"), SenderAddress.class);
		OrderLoginViewDialog dialog = new OrderLoginViewDialog(this);
		dialog.show();
		dialog.setCommitListener(this);
		dialog.setMobile(senderAddress.getSenderTelephone());
		dialog.setCancelable(false);
	}
	
	/**
	 * 检查寄件人手机号是否已注册
	 */
	private void checkHasRegister(){
		// The check starts only when no request is in flight; a second tap while the dialog is
		// showing does nothing.
		if(progressDialog == null){
			//用户没有登录
			SenderAddress senderAddress = JSON.parseObject(getIntent().getStringExtra("sender"), SenderAddress.class);
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			checkHasRegisterDAO = new CheckHasRegisterDAO();
			checkHasRegisterDAO.setResultListener(this);
			checkHasRegisterDAO.request(new NameValue("mobile", senderAddress.getSenderTelephone()));
		}
	}
	
	/**
	 * Called only after a successful register or login, when that request's progress dialog is
	 * still showing.
	 */
	private void confirmAndCommit(final int userId){
		if(getIntent().getIntExtra("userOrderType", -1) == 2 && getIntent().getIntExtra("orderType", -1) == 0){
			// The dialog is dismissed while the user answers the prompt; choosing "是" lets
			// commitOrder create a new one.
			progressDialog.dismiss();
			progressDialog = null;
			new AlertDialog.Builder(this).setMessage("你的订单不在同城范围,是否转为普通快递?").setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					commitOrder(userId);
				}
			}).setNegativeButton("否", null).create().show();
		}else{
			commitOrder(userId);
		}
	}
	
	/**
	 * Handles each request's success; the first matching DAO decides the branch.
	 */
	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		if(dao.equals(commitOrderDAO)){
			progressDialog.dismiss();
			progressDialog = null;
			Intent mIntent = new Intent(this, OrderSuccessActivity.class);
			mIntent.putExtra("expressCompany", selectExpressView.getSelectedExpressCompany().getName());
			mIntent.putExtra("courier",commitOrderDAO.getCourier());
			mIntent.putExtra("baseOrderNo", commitOrderDAO.getBaseOrderNo());
			mIntent.putExtra("baseOrderId", commitOrderDAO.getBaseOrderId());
			mIntent.putExtra("pickTime", tvPickTime.getText().toString());
			
			// Without an assigned courier, fixed placeholder contact details are passed to the
			// success screen.
			if(commitOrderDAO.getCourier() != null){
				mIntent.putExtra("name", commitOrderDAO.getCourier().getRealname());
				mIntent.putExtra("mobile", commitOrderDAO.getCourier().getMobile());
			}else{
				mIntent.putExtra("mobile", "400-000-0000");
				mIntent.putExtra("name", "暂未分配");
			}
			
			
			startActivity(mIntent);
			// Closes the running PostActivity as well, then this activity, after
			// OrderSuccessActivity starts.
			if(PostActivity.getInstance() != null){
				PostActivity.getInstance().finish();
			}
			finish();
		}else if(dao.equals(checkHasRegisterDAO)){
			progressDialog.dismiss();
			progressDialog = null;
			showLoginDialog();
			Log.i(TAG, "没有登录已经注册");
		}else if(dao.equals(registerDAO)){
			// Unless a prompt is needed, the dialog is left showing here, so commitOrder reuses it.
			confirmAndCommit(registerDAO.getUserId());
		}else if(dao.equals(loginDAO)){
			// The user is stored in MyApplication before the order is committed with the id
			// returned by login.
			MyApplication.getInstance().setUser(loginDAO.getUser());
			// The user is saved before the commit starts; initAddress runs after the commit
			// request has been issued.
			MyApplication.getInstance().saveUser(loginDAO.getUser());
			confirmAndCommit(loginDAO.getUser().getId());
			MyApplication.getInstance().initAddress();
		}
	}
	
	/**
	 * On any failure the progress dialog is cleared, so a new attempt can start.
	 */
	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		if(dao.equals(commitOrderDAO)){
			
			progressDialog.dismiss();
			progressDialog = null;
			
			Toast.makeText(ConfirmOrderActivity.this, dao.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}else if(dao.equals(checkHasRegisterDAO)){
			progressDialog.dismiss();
			progressDialog = null;
			showRegisterDialog();
			Log.i(TAG, "没有登录没有注册");
		}else if(dao.equals(registerDAO)){
			progressDialog.dismiss();
			progressDialog = null;
			Toast.makeText(this, dao.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}else if(dao.equals(loginDAO)){
			progressDialog.dismiss();
			progressDialog = null;
			Toast.makeText(this, dao.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Callback from the login dialog; it does nothing while another request holds progressDialog.
	 */
	@Override
	public void commitLogin(String mobile, String password) {
		if(progressDialog == null){
			
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			loginDAO = new LoginDAO();
			loginDAO.setResultListener(this);
			loginDAO.request(mobile, password);
		}
	}

	/**
	 * Callback from the register dialog. The request takes password before the code, unlike this
	 * callback's order, and passes Build.ID as the last argument.
	 */
	@Override
	public void commitRegister(String username, String random, String password) {
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			registerDAO = new RegisterDAO();
			registerDAO.setResultListener(this);
			registerDAO.request(username, password, random, Build.ID);
		}
	}
	
	/**
	 * Ends the "ConfirmOrder" analytics page that onResume starts, keeping page tracking paired.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ConfirmOrder");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ConfirmOrder");
		MobclickAgent.onResume(this);
	}
}
