/*
 * Builds the shipment form: one sender, a list of receivers, a reserved pickup time and a
 * free-text comment, ending in an order submission. For a logged-in user the default-sender
 * request fills the sender and also supplies the server time and area id that the pickup-time list
 * and the order use. Address editing goes through EditAddressActivity or SelectAddressActivity,
 * and onActivityResult routes request code 100 to the sender and 200 to the receivers. The shared
 * progressDialog field doubles as a busy flag: requests start a dialog only when none exists, and
 * result handlers dismiss it and null it. onResume compares the current login state with hasLogin
 * and resets the form when that state changes.
 */
package com.calrator.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.adapter.ReceiverListAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.CheckHasRegisterDAO;
import com.calrator.user.dao.CommitOrderDAO;
import com.calrator.user.dao.GetDefaultSenderAddressDAO;
import com.calrator.user.dao.GetExpressListDAO;
import com.calrator.user.dao.LoginDAO;
import com.calrator.user.dao.RegisterDAO;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.util.ListViewUtil;
import com.calrator.user.util.Tools;
import com.calrator.user.view.InsureView;
import com.calrator.user.view.OrderLoginViewDialog;
import com.calrator.user.view.OrderRegisterViewDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递发件页面
 * 
 */
public class PostActivity extends BaseActivity implements BaseDAOListener,
		ReceiverListAdapter.OnDeleteListener,
		OrderRegisterViewDialog.DialogListener,
		OrderLoginViewDialog.DialogListener {
	
	/**
	 * Set in onCreate and served by getInstance; cleared in onDestroy only while it still points
	 * at the instance being destroyed.
	 */
	private static PostActivity postActivity;

	private String TAG = getClass().getSimpleName();
	// 控件
	private RelativeLayout addSenderLayout, addReceiverLayout; // 添加寄件人、添加收件人
	private View tvAddmore; // 添加更多收件人
	private LinearLayout senderContainer; // 寄件人容器
	public static boolean isFinished = false;
	private ImageView ivBack;	// 退出
	private Button btnNext;		// 下一步(确认订单)

	private EditText etComment;			// 订单备注
	private ListView lvReceiver;		// 收件人列表
	private TextView tvTitle;
	private Button btComment1, btComment2, btComment3, btComment4;
	private View otherInfo;			// 其他信息(预约寄件时间、保价等) ，默认隐藏，收件人不为空则显示
	private View vPickTime;		// 预约时间
	private TextView tvPickTime;		// 预约时间文本
	private TextView tvShopTip;
	private InsureView insureView;

	// 数据
	private SenderAddress senderAddress;					// 寄件人
	private List<ReciverAddress> receiverAddressList = new ArrayList<ReciverAddress>();	// 收件人列表
	private ReceiverListAdapter adapter;
	private View senderView;								// 这个页面只有一个发件人，所以用一个View
	private long sysTime;
	private int getAreadId;
	
	// DAO
	private GetDefaultSenderAddressDAO getDefaultSenderAddressDAO;
	private CommitOrderDAO commitOrderDAO;
	private RegisterDAO registerDAO;
	private LoginDAO loginDAO;
	private GetExpressListDAO getExpressListDAO;
	private CheckHasRegisterDAO checkHasRegisterDAO;

	private boolean hasLogin;	// 是否已经登陆
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		postActivity = this;
		// initView looks up views in this layout, so the layout must be in place before anything
		// calls it.
		setContentView(R.layout.activity_post);

		super.onCreate(savedInstanceState);
	}

	public static PostActivity getInstance() {
		return postActivity;
	}

	@Override
	public void onDestroy() {
		// An older instance being destroyed after a newer one was created must not clear the newer
		// reference.
		if (postActivity == this) {
			postActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		// 初始化控件
		ivBack = (ImageView) findViewById(R.id.back);
		addSenderLayout = (RelativeLayout) findViewById(R.id.post_add_sender);
		addReceiverLayout = (RelativeLayout) findViewById(R.id.post_add_receiver);
		senderContainer = (LinearLayout) findViewById(R.id.post_sender_container);

		tvAddmore = findViewById(R.id.post_add_more);
		// The add-more link, receiver list and other-info block start hidden; addReceiver shows
		// them once a receiver exists.
		tvAddmore.setVisibility(View.GONE);
		btnNext = (Button) findViewById(R.id.post_next);
		tvTitle = (TextView) findViewById(R.id.post_title);

		lvReceiver = (ListView) findViewById(R.id.post_receiver_list);
		lvReceiver.setVisibility(View.GONE);
		insureView = (InsureView) findViewById(R.id.insure_view);

		btComment1 = (Button) findViewById(R.id.confirm_order_com1);
		btComment1.setOnClickListener(this);
		btComment2 = (Button) findViewById(R.id.confirm_order_com2);
		btComment2.setOnClickListener(this);
		btComment3 = (Button) findViewById(R.id.confirm_order_com3);
		btComment3.setOnClickListener(this);
		btComment4 = (Button) findViewById(R.id.confirm_order_com4);
		btComment4.setOnClickListener(this);
		etComment = (EditText) findViewById(R.id.confirm_comment);

		otherInfo = findViewById(R.id.post_other_info);
		otherInfo.setVisibility(View.GONE);
		vPickTime = findViewById(R.id.confirm_picktime);
		vPickTime.setOnClickListener(this);
		tvPickTime = (TextView) findViewById(R.id.confirm_pick_time_tv);

		tvShopTip = (TextView) findViewById(R.id.confirm_order_tips_shop);
		
		tvShopTip.setVisibility(View.GONE);

		// Both DAOs report to this activity, and onDataLoaded and onDataFailed tell them apart by
		// comparing the DAO against these fields.
		getDefaultSenderAddressDAO = new GetDefaultSenderAddressDAO();
		getDefaultSenderAddressDAO.setResultListener(this);

		commitOrderDAO = new CommitOrderDAO();
		commitOrderDAO.setResultListener(this);
	}

	@Override
	protected void setData() {
		// Loading data only means requesting the default sender; it does nothing when no user is
		// logged in.
		getDefaultSenderAddress();
	}

	@Override
	protected void setEvent() {
		addSenderLayout.setOnClickListener(this);
		addReceiverLayout.setOnClickListener(this);
		senderContainer.setOnClickListener(this);
		tvAddmore.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The first chain handles navigation and submission. The second chain below is a separate
		// if, so it is tested after this one for every click.
		if (v.equals(addSenderLayout)) {
			// 如果未登陆，到登陆界面登录
			if (MyApplication.getInstance().getLoginUser() == null) {
				Intent intent = new Intent(PostActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(PostActivity.this,
						EditAddressActivity.class);
				intent.putExtra("type", "sender");
				intent.putExtra("mode", "add");
				intent.putExtra("canSelect", true);// 是否可以在修改页面选择
				// Request code 100 sends the returned address to the sender branch of
				// onActivityResult.
				startActivityForResult(intent, 100);
			}

		} else if (v.equals(addReceiverLayout)) {
			// 如果未登陆了，到登陆界面登录
			if (MyApplication.getInstance().getLoginUser() == null) {
				Intent intent = new Intent(PostActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(PostActivity.this,
						EditAddressActivity.class);
				intent.putExtra("type", "receiver");
				intent.putExtra("mode", "add");
				intent.putExtra("canSelect", true);// 是否可以在修改页面选择
				// The provisional id is one more than the largest listed id. With ids 1 and 3 the
				// new one gets 4. addReceiver matches on this id to decide between editing in
				// place and appending.
				intent.putExtra("id", ReciverAddress.nextId(receiverAddressList));
				startActivityForResult(intent, 200);
			}
		} else if (v.equals(tvAddmore)) {
			// Opens the receiver editor directly, without the login check of the add-receiver
			// branch. This link is visible only after a receiver has been added.
			Intent intent = new Intent(PostActivity.this,
					EditAddressActivity.class);
			intent.putExtra("type", "receiver");
			intent.putExtra("mode", "add");
			intent.putExtra("canSelect", true);// 是否可以在修改页面选择
			intent.putExtra("id", ReciverAddress.nextId(receiverAddressList));
			startActivityForResult(intent, 200);

		} else if (v.equals(btnNext)) {
			// Submission requires one sender and at least one receiver; otherwise a toast is shown
			// and nothing is sent.
			if (senderAddress == null) {
				Tools.showTextToast(this, "寄件信息不能为空");
				return;
			}
			if (receiverAddressList.size() == 0) {
				Tools.showTextToast(this, "收件信息不能为空");
				return;
			}
			commit();
		} else if (v.equals(ivBack)) {
			finish();
		}
		// Handles the pickup-time row and the four quick-comment buttons.
		if (v.equals(vPickTime)) {
			selectPickTime();
		} else if (v.equals(btComment1)) {
			// A chip's text is appended only if the comment does not already contain it, with ";"
			// before it unless the field is empty. Clicking A and then B gives "A;B"; clicking A
			// again changes nothing.
			if (!etComment.getText().toString()
					.contains(btComment1.getText())) {
				if (etComment.getText().length() != 0)
					etComment.append(";");
				etComment.append(btComment1.getText());
			}

		} else if (v.equals(btComment2)) {
			if (!etComment.getText().toString()
					.contains(btComment2.getText())) {

				if (etComment.getText().length() != 0)
					etComment.append(";");
				etComment.append(btComment2.getText());
			}

		} else if (v.equals(btComment3)) {
			if (!etComment.getText().toString()
					.contains(btComment3.getText())) {
				if (etComment.getText().length() != 0)
					etComment.append(";");
				etComment.append(btComment3.getText());
			}

		} else if (v.equals(btComment4)) {
			if (!etComment.getText().toString()
					.contains(btComment4.getText())) {
				if (etComment.getText().length() != 0)
					etComment.append(";");
				etComment.append(btComment4.getText());
			}

		}
	}

	/**
	 * 选择预约时间
	 */
	private void selectPickTime() {
		// sysTime is set only when the default-sender response arrives, so until then it is 0 and
		// no time list is offered.
		if (sysTime == 0) {
			Tools.showTextToast(this, "未获取到系统时间");
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final String[] times = getAvailablePickTimes();
			builder.setItems(times, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The chosen slot is written into tvPickTime, whose text commitOrder later
					// sends as reservePickTime.
					tvPickTime.setText(times[which]);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * 获取可用时间段
	 * 
	 * @return
	 */
	private String[] getAvailablePickTimes() {
		String[] times = null;
		// The slots depend on the server time from the default-sender response, read in the
		// device's time zone.
		Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
		ca.setTime(new Date(sysTime));
		int hour = ca.get(Calendar.HOUR_OF_DAY); // 获取小时.
		int minute = ca.get(Calendar.MINUTE); // 获取分钟
		// Before 9 the full reserve_1 list is offered.
		if (hour >= 0 && hour < 9) { // 早于上班时间
			times = getResources().getStringArray(R.array.reserve_1);
		} else if (hour >= 9 && hour < 16) { // 上班时间的
			// Between 9 and 15, reserve_1 is copied into a mutable list so passed slots can be
			// dropped.
			List<String> list = new ArrayList<String>();
			String[] strs = getResources().getStringArray(R.array.reserve_1);
			for (String time : strs) {
				Log.i(TAG, "time:" + time);
				list.add(time);

			}
			// 按当前小时移除已过去的时间段
			if (hour >= 10) {
				if (hour >= 10 && hour < 12) {
					// Each branch drops leading slots according to the hour. At 13:00 two are
					// removed, so reserve_1 must hold at least three entries for the 14–15 case.
					list.remove(0);
				} else if (hour >= 12 && hour < 14) {
					list.remove(0);
					list.remove(0);
				} else if (hour >= 14 && hour < 16) {
					list.remove(0);
					list.remove(0);
					list.remove(0);
				} else if (hour >= 16) {
					list.remove(0);
					list.remove(0);
					list.remove(0);
					list.remove(0);
				}
			}
			// Added after the removals, so the one-hour option is always first.
			list.add(0, "1小时内");
			times = new String[list.size()];
			times = list.toArray(times);
		} else { // 下班时间
			// && binds tighter than ||, so this reads as 16:00–16:59, or 17:00–17:29. At 16:45 or
			// 17:20 only the single slot is offered; at 17:40 or 20:00 reserve_2 is used.
			if ((hour >= 16 && hour < 17) || (hour >= 17 && hour < 18)
					&& minute < 30)
				times = new String[] { "17:00-18:00" };
			else
				times = getResources().getStringArray(R.array.reserve_2);
		}
		return times;
	}

	/**
	 * 获取默认发件人地址
	 */
	private void getDefaultSenderAddress() {
		// Sends the courier id (0 when the user has none) and the mobile number as one JSON
		// "param" value. A JSONException stops the request from being sent.
		if (MyApplication.getInstance().getLoginUser() != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("courierId",
						MyApplication.getInstance().getLoginUser().getCourier() == null ? 0L
								: MyApplication.getInstance().getLoginUser()
										.getCourier().getId().longValue());
				jsonObject.put("mobile", MyApplication.getInstance().getLoginUser()
						.getMobile());
				getDefaultSenderAddressDAO.request(new NameValue("param",
						jsonObject.toString()));
			} catch (JSONException e) {
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a result that is not RESULT_OK, leaves the form unchanged.
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				// The editor must return a serializable SenderAddress under "address"; addSender
				// ignores null.
				senderAddress = (SenderAddress) data
						.getSerializableExtra("address");
				addSender(senderAddress);
			}
			break;
		case 200:
			if (resultCode == Activity.RESULT_OK) {
				ReciverAddress receiverAddress = (ReciverAddress) data
						.getSerializableExtra("address");
				addReceiver(receiverAddress);
			}
			break;
		default:
			break;
		}
	}

	private void commit() {
		commitOrder();
	}

	@Override
	public void commitRegister(String username, String random, String password) {
		// A non-null progressDialog means another request is pending, so the call is ignored.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			registerDAO = new RegisterDAO();
			registerDAO.setResultListener(this);
		}
	}

	@Override
	public void commitLogin(String mobile, String password) {
		// The login result reaches the loginDAO branch of onDataLoaded or onDataFailed, and both
		// dismiss the dialog.
		if (progressDialog == null) {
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
	 * 添加发件人地址 一个寄件人，所以有寄件人直接删除替换
	 * 
	 * @param senderAddress
	 */
	private void addSender(SenderAddress senderAddress) {
		Log.i("寄件地址", JSON.toJSONString(senderAddress));
		if (senderAddress != null) {
			// The container holds at most one sender view, so the old one is removed before the
			// new one is inflated.
			if (senderView != null) {
				senderContainer.removeView(senderView);
				senderView = null;
			}
			senderView = LayoutInflater.from(this).inflate(
					R.layout.post_sender_address_item, null);
			TextView tvAddress = (TextView) senderView
					.findViewById(R.id.address_item_address);
			TextView tvPhone = (TextView) senderView
					.findViewById(R.id.address_item_phone);
			TextView tvName = (TextView) senderView
					.findViewById(R.id.address_item_name);
			// The parts are joined without separators, in the order province, city, district,
			// street address.
			tvAddress.setText(senderAddress.getProvinceName()
					+ senderAddress.getCityName()
					+ senderAddress.getDistrictName()
					+ senderAddress.getAddress());
			tvPhone.setText(senderAddress.getSenderTelephone());
			tvName.setText(senderAddress.getSenderName());
			// The add-sender row stays hidden while a sender is shown; clearSenderAddress brings
			// it back.
			addSenderLayout.setVisibility(View.GONE);
			senderContainer.addView(senderView);
			this.senderAddress = senderAddress;
			// The listener keeps the address current at this moment, and that address is used as
			// the selected or prefilled one.
			senderView.setOnClickListener(new SenderOnClickListener(
					senderAddress));
		}
	}

	/**
	 * 寄件人地址点击事件
	 */
	private class SenderOnClickListener implements android.view.View.OnClickListener {

		private SenderAddress senderAddress;

		public SenderOnClickListener(SenderAddress senderAddress) {
			this.senderAddress = senderAddress;
		}

		@Override
		public void onClick(View v) {
			// 如果登陆了可以去选择寄件人
			if (MyApplication.getInstance().getLoginUser() != null) {
				Intent intent = new Intent(PostActivity.this,
						SelectAddressActivity.class);
				intent.putExtra("type", "sender");
				intent.putExtra("selectAddressId", senderAddress.getId());
				startActivityForResult(intent, 100);
			} else {
				Intent intent = new Intent(PostActivity.this,
						EditAddressActivity.class);
				intent.putExtra("address", senderAddress);
				intent.putExtra("type", "sender");
				intent.putExtra("selectAddressId", senderAddress.getId());
				startActivityForResult(intent, 100);
			}
		}

	}

	/**
	 * This only resets the views and leaves senderAddress set; the logout branch of onResume
	 * clears that field separately.
	 */
	private void clearSenderAddress() {
		addSenderLayout.setVisibility(View.VISIBLE);
		if (senderView != null) {
			senderContainer.removeView(senderView);
			senderView = null;
		}
	}

	private void clearReceiverAddress() {
		// The adapter wraps this same list, so clearing it and notifying empties the visible list.
		receiverAddressList.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		addReceiverLayout.setVisibility(View.VISIBLE);
		lvReceiver.setVisibility(View.GONE);
	}

	/**
	 * 添加收件人
	 * 
	 * @param receiverAddress
	 *            收件人地址
	 */
	private void addReceiver(ReciverAddress receiverAddress) {

		lvReceiver.setVisibility(View.VISIBLE);
		addReceiverLayout.setVisibility(View.GONE);
		// A receiver whose id matches a listed one is edited in place, and the early return skips
		// the insure-view and visibility updates below. Any other receiver is appended.
		if (adapter != null) {
			for (ReciverAddress address : receiverAddressList) {
				if (address.getId() == receiverAddress.getId()) {
					address.setAddress(receiverAddress.getAddress());
					address.setCityId(receiverAddress.getCityId());
					address.setCityName(receiverAddress.getCityName());
					address.setDistrictId(receiverAddress.getDistrictId());
					address.setDistrictName(receiverAddress.getDistrictName());
					address.setProvinceId(receiverAddress.getProvinceId());
					address.setProvinceName(receiverAddress.getProvinceName());
					address.setReciverName(receiverAddress.getReciverName());
					address.setReciverTelephone(receiverAddress
							.getReciverTelephone());
					adapter.notifyDataSetChanged();
					ListViewUtil.setHeight(lvReceiver);
					return;
				}
			}
			receiverAddressList.add(receiverAddress);
			adapter.notifyDataSetChanged();
			ListViewUtil.setHeight(lvReceiver);
		} else {
			receiverAddressList.add(receiverAddress);
			// The first receiver creates an adapter over receiverAddressList itself, so later
			// additions need only notifyDataSetChanged.
			adapter = new ReceiverListAdapter(PostActivity.this,
					receiverAddressList);
			adapter.setOnDeleteListener(this);
			lvReceiver.setAdapter(adapter);
			ListViewUtil.setHeight(lvReceiver);
		}
		// commitOrder reads the receivers back from insureView, not from receiverAddressList.
		insureView.setData(receiverAddressList, 0);

		if (receiverAddressList.size() > 0) {
			tvAddmore.setVisibility(View.VISIBLE);
			otherInfo.setVisibility(View.VISIBLE);
		} else {
			tvAddmore.setVisibility(View.GONE);
			otherInfo.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		super.closeInputWindow();
		// On logging in, the form is cleared and the default sender is fetched again. On logging
		// out, both addresses are cleared. Without a change in login state, nothing happens.
		if (MyApplication.getInstance().getLoginUser() != null && !hasLogin) {
			hasLogin = true;
			clearSenderAddress();
			clearReceiverAddress();
			getDefaultSenderAddress();
		} else if (MyApplication.getInstance().getLoginUser() == null && hasLogin) {
			hasLogin = false;
			senderAddress = null;
			clearReceiverAddress();
			clearSenderAddress();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 提交订单
	 */
	private void commitOrder() {
		// The dialog stays up until the commitOrderDAO branch of onDataLoaded or onDataFailed
		// dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		StringBuffer comment = new StringBuffer();
		comment.append(etComment.getText().toString());
		// 收货人
		String receivers = JSON.toJSONString(insureView.getReceivers());

		// 寄件人
		String sender = JSON.toJSONString(senderAddress);
		int userId;
		if (MyApplication.getInstance().getLoginUser() == null) {
			userId = 0;
		} else {
			userId = MyApplication.getInstance().getLoginUser().getId();
		}
		// Whatever tvPickTime currently shows is sent, whether or not a slot was picked.
		String pickTime = tvPickTime.getText().toString();
		String commentStr = comment.toString();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("recAddressList", receivers);
			jsonObject.put("senderAddress", sender);
			// userId is 0 when no user is logged in.
			jsonObject.put("userId", userId);
			jsonObject.put("reservePickTime", pickTime);
			jsonObject.put("comment", commentStr);
			// Comes from the default-sender response, and is 0 if that response never arrived.
			jsonObject.put("getAreaId", getAreadId);
			jsonObject.put("source", "AND");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commitOrderDAO.request(new NameValue("param", jsonObject.toString()));
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		// Acts only while the dialog exists, so a result that arrives after it was dismissed opens
		// nothing.
		if (dao.equals(getExpressListDAO)) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
				Log.i(TAG, JSON.toJSONString(getExpressListDAO.getCompanyList()));
				// 如果请求成功，去到快递公司信息页面
				Intent intent = new Intent();
				intent.setClass(PostActivity.this, ConfirmOrderActivity.class);
				intent.putExtra("companyList",
						JSON.toJSONString(getExpressListDAO.getCompanyList()));
				intent.putExtra("bestCompany", JSON
						.toJSONString(getExpressListDAO.getBestCompany()));
				intent.putExtra("fastCompany", JSON
						.toJSONString(getExpressListDAO.getFastCompany()));
				intent.putExtra("sameCity", getExpressListDAO.getSameCity());
				String senderAddress = JSON.toJSONString(this.senderAddress);
				String reciverAddresses = JSON.toJSONString(receiverAddressList);
				intent.putExtra("sender", senderAddress);
				intent.putExtra("receivers", reciverAddresses);
				intent.putExtra("sysTime", getExpressListDAO.getNowTime());
				intent.putExtra("orderType", getExpressListDAO.getOrderType());
				intent.putExtra("getAreaId", getExpressListDAO.getGetAreaId());
				intent.putExtra("sendAreaId", getExpressListDAO.getSendAreaId());
				// Passes on this activity's own "orderType" extra, or -1 when it was not given.
				intent.putExtra("userOrderType",getIntent().getIntExtra("orderType", -1));
				startActivity(intent);
			}
		} else if (dao.equals(commitOrderDAO)) {
			Intent intent = new Intent(PostActivity.this,
					OrderSuccessActivity.class);
			intent.putExtra("courier", commitOrderDAO.getCourier());
			intent.putExtra("baseOrderNo", commitOrderDAO.getBaseOrderNo());
			intent.putExtra("baseOrderId", commitOrderDAO.getBaseOrderId());
			intent.putExtra("pickTime", tvPickTime.getText().toString());
			// When no courier is assigned, fixed placeholder contact details are sent instead.
			if (commitOrderDAO.getCourier() != null) {
				intent.putExtra("name", commitOrderDAO.getCourier()
						.getRealname());
				intent.putExtra("mobile", commitOrderDAO.getCourier()
						.getMobile());
			} else {
				intent.putExtra("mobile", "4000-000-000");
				intent.putExtra("name", "暂未分配");
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			startActivity(intent);
			// Finishing means Back from the success screen does not return to the submitted form.
			finish();
		} else if (dao.equals(getDefaultSenderAddressDAO)) {
			// Saving sysTime and the area id here makes the pickup-time picker usable and fills
			// getAreaId for the order.
			sysTime = getDefaultSenderAddressDAO.getNowDate();
			getAreadId = getDefaultSenderAddressDAO.getGetAreaId();
			senderAddress = getDefaultSenderAddressDAO.getSenderAddress();
			addSender(senderAddress);
		} else if (dao.equals(loginDAO)) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		if (dao.equals(getExpressListDAO)) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Tools.showTextToast(this, dao.getErrorMessage());
		} else if (dao.equals(commitOrderDAO)) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Tools.showTextToast(this, dao.getErrorMessage());
		} else if (dao.equals(loginDAO)) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Tools.showTextToast(this, dao.getErrorMessage());
		}
	}

	@Override
	public void delete() {
		// Called through ReceiverListAdapter's delete hook. When the shared list is empty the form
		// returns to its no-receiver state, and the list height is recomputed in every case.
		if (receiverAddressList.size() == 0) {
			addReceiverLayout.setVisibility(View.VISIBLE);
			lvReceiver.setVisibility(View.GONE);
			tvAddmore.setVisibility(View.GONE);
			otherInfo.setVisibility(View.GONE);
		}
		ListViewUtil.setHeight(lvReceiver);
	}

}
