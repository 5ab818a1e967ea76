/*
 * Lets the user pick a saved sender or receiver address, chosen by the intent's "type" extra
 * ("sender", "same" or "receiver"), from local database lists shown in one ListView with a search
 * filter. Picking a receiver returns it at once. Picking a sender first sends it to the server as
 * the default address, and the result is returned only when that request finishes. Deleting an
 * address is confirmed in a dialog, sent to the server, then removed from the local database. One
 * progressDialog field gates these requests: while it is non-null, no new request starts, and both
 * DAO callbacks clear it.
 */
package com.calrator.user.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.ReceiverAddressListAdapter;
import com.calrator.user.adapter.SenderAddressListAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.dao.SetDefaultAddressDAO;
import com.calrator.user.db.ReceiverAddressDBHelper;
import com.calrator.user.db.SenderAddressDBHelper;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.entity.User;
import com.calrator.user.util.Tools;
import com.calrator.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地址，传入上次选过的地址id（selectAddressId 或 selectedReceiverIds）
 */
public class SelectAddressActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		ReceiverAddressListAdapter.ReceiverAddressDeleteListenr,
		SenderAddressListAdapter.SenderAddressDeleteListenr {

	private ImageView ivBack;
	private ListView listView;
	private View addView;

	private TextView tvAdd;
	private TextView tvTitle;
	private TextView tvTip;

	private EditText searchAddressEt;

	private ProgressDialog progressDialog;
	private SetDefaultAddressDAO setDefaultAddressDAO;

	private List<SenderAddress> listSender;
	private List<ReciverAddress> listReceiver;
	private SenderAddressListAdapter adapterSender;
	private ReceiverAddressListAdapter adapterReceiver;
	private SenderAddress selectSenderAddress;
	/**
	 * Id of the previously chosen sender, handed to the sender adapter; it stays 0 when the caller
	 * passes no "selectAddressId".
	 */
	private int selectSenderAddressId;
	private List<Integer> selectReceiverAddressId = new ArrayList<Integer>();
	/**
	 * Reusable result lists for the search filter. Each keystroke clears them, and after filtering
	 * listSender or listReceiver points at them.
	 */
	private int searchFlag = 0;
	private List<SenderAddress> SenderAddressList = new ArrayList<SenderAddress>();
	private List<ReciverAddress> ReciverAddressList = new ArrayList<ReciverAddress>();

	/**
	 * Scratch values for the search loop, overwritten for every address it checks.
	 */
	private String cityName = "";
	private String districtName = "";
	private String address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs, so any view lookup made during that
		// call finds the inflated views.
		setContentView(R.layout.activity_select_address);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {

		ivBack = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.select_address_list);
		tvAdd = (TextView) findViewById(R.id.select_address_add);
		tvTitle = (TextView) findViewById(R.id.select_address_title);
		tvTip = (TextView) findViewById(R.id.select_address_tip);
		addView = findViewById(R.id.select_address_add_view);

		searchAddressEt = (EditText) findViewById(R.id.search_address_tv);

	}

	@Override
	protected void setData() {
		// "same" takes the sender path. When the caller identifies itself as the commodity order
		// screen, only the labels switch to receiver wording, and the sender list is still loaded.
		if ("sender".equals(getIntent().getStringExtra("type"))
				|| "same".equals(getIntent().getStringExtra("type"))) {
			selectSenderAddressId = getIntent().getIntExtra("selectAddressId",
					0);
			tvAdd.setText("新增寄件人");
			tvTitle.setText("选择寄件人");
			tvTip.setText("选择寄件人");
			if ("CommodityCommitOrderActivity".equals(getIntent()
					.getStringExtra("commoditycommitorderactivity_key"))) {
				tvAdd.setText("新增收件人");
				tvTitle.setText("选择收件人");
				tvTip.setText("选择收件人");
			}
			getSenderAddressList();
		} else if ("receiver".equals(getIntent().getStringExtra("type"))) {
			// The caller's ArrayList replaces the empty default list, and the receiver adapter
			// receives it as the current selection.
			selectReceiverAddressId = getIntent().getIntegerArrayListExtra(
					"selectedReceiverIds");
			tvAdd.setText("新增收件人");
			tvTitle.setText("选择收件人");
			tvTip.setText("选择收件人");
			getReceiverAddressList();

		}
	}

	@Override
	protected void setEvent() {
		ivBack.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		addView.setOnClickListener(this);

		searchAddressEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The lists are cleared before the database is read again, because listSender or
				// listReceiver may still be the same object after an earlier search.
				SenderAddressList.clear();
				ReciverAddressList.clear();

				if ("sender".equals(getIntent().getStringExtra("type"))
						|| "same".equals(getIntent().getStringExtra("type"))) {
					SenderAddressDBHelper db = new SenderAddressDBHelper(
							SelectAddressActivity.this);
					// Every keystroke re-reads all addresses of the logged-in user, so each filter
					// starts from the full set rather than narrowing the last result.
					listSender = db.queryAll(MyApplication.getInstance()
							.getLoginUser().getId());

					for (int i = 0; i < listSender.size(); i++) {
						cityName = listSender.get(i).getCityName();
						districtName = listSender.get(i).getDistrictName();
						address = listSender.get(i).getAddress();

						// An address is kept when the typed text appears in its city, district or
						// street address. An empty query matches everything because indexOf("") is
						// 0, so clearing the box shows the full list again.
						if (cityName.indexOf(s.toString()) != -1
								|| districtName.indexOf(s.toString()) != -1
								|| address.indexOf(s.toString()) != -1) {
							SenderAddressList.add(listSender.get(i));
						}
					}
					// listSender is pointed at the filtered list so that onItemClick positions and
					// deletions refer to the rows actually shown.
					listSender = SenderAddressList;

					adapterSender = new SenderAddressListAdapter(
							SenderAddressList, SelectAddressActivity.this,
							selectSenderAddressId);
					adapterSender
							.setSenderAddressDeleteListenr(SelectAddressActivity.this);
					listView.setAdapter(adapterSender);

				}

				if ("receiver".equals(getIntent().getStringExtra("type"))) {
					ReceiverAddressDBHelper db = new ReceiverAddressDBHelper(
							SelectAddressActivity.this);
					listReceiver = db.queryAll(MyApplication.getInstance()
							.getLoginUser().getId());

					for (int i = 0; i < listReceiver.size(); i++) {
						cityName = listReceiver.get(i).getCityName();
						districtName = listReceiver.get(i).getDistrictName();
						address = listReceiver.get(i).getAddress();

						if (cityName.indexOf(s.toString()) != -1
								|| districtName.indexOf(s.toString()) != -1
								|| address.indexOf(s.toString()) != -1) {
							ReciverAddressList.add(listReceiver.get(i));
						}
					}
					listReceiver = ReciverAddressList;

					adapterReceiver = new ReceiverAddressListAdapter(
							ReciverAddressList, SelectAddressActivity.this,
							selectReceiverAddressId);
					adapterReceiver
							.setReceiverAddressDeleteListenr(SelectAddressActivity.this);
					listView.setAdapter(adapterReceiver);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.equals(ivBack)) {
			finish();
		} else if (v.equals(addView)) {// type标记保存特定的地址类型
			// When the caller is the edit flow, this screen just reports "add" mode back and
			// closes, so the caller opens the editor itself. Otherwise the editor is opened here,
			// and its result comes back under request code 501.
			if ("edit".equals(getIntent().getStringExtra("from"))) {
				Intent intent = new Intent();
				intent.putExtra("mode", "add");
				intent.putExtra("canSelect", false);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Intent intent = new Intent(SelectAddressActivity.this,
						EditAddressActivity.class);
				intent.putExtra("type", getIntent().getStringExtra("type"));
				LogUtil.e("type = " + getIntent().getStringExtra("type"));
				intent.putExtra("mode", "add");
				intent.putExtra("canSelect", false);
				startActivityForResult(intent, 501);
			}
		}
	}

	private void getSenderAddressList() {
		SenderAddressDBHelper db = new SenderAddressDBHelper(
				SelectAddressActivity.this);
		listSender = db
				.queryAll(MyApplication.getInstance().getLoginUser().getId());

		// Dumps the loaded sender list to the log as JSON.
		LogUtil.json(listSender);
		adapterSender = new SenderAddressListAdapter(listSender,
				SelectAddressActivity.this, selectSenderAddressId);
		adapterSender.setSenderAddressDeleteListenr(SelectAddressActivity.this);
		listView.setAdapter(adapterSender);
	}

	private void getReceiverAddressList() {
		ReceiverAddressDBHelper db = new ReceiverAddressDBHelper(
				SelectAddressActivity.this);
		listReceiver = db.queryAll(MyApplication.getInstance().getLoginUser()
				.getId());
		adapterReceiver = new ReceiverAddressListAdapter(listReceiver,
				SelectAddressActivity.this, selectReceiverAddressId);
		adapterReceiver
				.setReceiverAddressDeleteListenr(SelectAddressActivity.this);
		listView.setAdapter(adapterReceiver);
	}

	/**
	 * The progress dialog doubles as a busy flag: a second tap while a request is pending does
	 * nothing. The dialog cannot be cancelled, so it stays until onDataLoaded or onDataFailed
	 * dismisses it.
	 */
	private void setDefaultAddress(SenderAddress address) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);

			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();

			setDefaultAddressDAO = new SetDefaultAddressDAO();
			setDefaultAddressDAO.setResultListener(this);

			// The address is sent with a User holding only the login user's id.
			User user = new User();
			user.setId(MyApplication.getInstance().getLoginUser().getId());
			address.setUser(user);
			// The courier id goes with the request only when the login user has a courier whose
			// locked and deleteFlag values are both 0. Otherwise 0L is sent.
			if (MyApplication.getInstance().getLoginUser() != null
					&& MyApplication.getInstance().getLoginUser().getCourier() != null
					&& MyApplication.getInstance().getLoginUser().getCourier()
							.getLocked() == 0
					&& MyApplication.getInstance().getLoginUser().getCourier()
							.getDeleteFlag() == 0) {

				setDefaultAddressDAO.startRequest(JSON.toJSONString(address),
						MyApplication.getInstance().getLoginUser().getCourier()
								.getId());
			} else {
				setDefaultAddressDAO.startRequest(JSON.toJSONString(address), 0L);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// A sender selection is not returned here. setDefaultAddress starts the request, and
		// onDataLoaded or the service-area flow finishes the activity.
		if ("sender".equals(getIntent().getStringExtra("type"))) {

			selectSenderAddress = listSender.get(position);

			setDefaultAddress(selectSenderAddress);

		} else if ("receiver".equals(getIntent().getStringExtra("type"))) {

			Intent intent = new Intent();
			// A receiver needs no server call, so it is returned to the caller at once.
			intent.putExtra("address", listReceiver.get(position));
			setResult(RESULT_OK, intent);
			finish();
		} else if ("same".equals(getIntent().getStringExtra("type"))) {
			selectSenderAddress = listSender.get(position);

			setDefaultAddress(selectSenderAddress);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The editor's result (request 501) is passed straight through: its new address, sysTime
		// and areaId. Missing numeric extras become 0.
		if (requestCode == 501 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("address", data.getSerializableExtra("address"));
			intent.putExtra("sysTime", data.getLongExtra("sysTime", 0));
			intent.putExtra("areaId", data.getIntExtra("areaId", 0));
			setResult(RESULT_OK, intent);
			finish();
		}

		// Request 101 returns from the service-area screen. The address sent back is the sender
		// picked earlier, with the time and area id that screen supplies.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("address", selectSenderAddress);
			intent.putExtra("sysTime", data.getLongExtra("sysTime", 0));
			intent.putExtra("areaId", data.getIntExtra("areaId", 0));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);

		// The progress dialog is dismissed and nulled first, so later taps can start a new
		// request.
		progressDialog.dismiss();
		progressDialog = null;

		// DAOs are told apart by identity. This works because each request type keeps its own DAO
		// instance in a field.
		if (dao.equals(setDefaultAddressDAO)) {
			// The address returned by the server becomes the login user's default sender and is
			// persisted before the result is returned to the caller.
			MyApplication.getInstance().getLoginUser()
					.setDefaultSenderAddress(setDefaultAddressDAO.getSenderAddress());
			MyApplication.getInstance().saveUser(MyApplication.getInstance().getLoginUser());
			Intent intent = new Intent();
			intent.putExtra("address", selectSenderAddress);
			intent.putExtra("sysTime", setDefaultAddressDAO.getNowDate());
			intent.putExtra("areaId", setDefaultAddressDAO.getGetAreaId());
			setResult(RESULT_OK, intent);
			finish();
		} else if (dao.equals(senderActionDAO)) {
			SenderAddressDBHelper db = new SenderAddressDBHelper(this);
			// The local row is deleted only after the server confirms. delete returns the number
			// of rows removed, and only exactly 1 counts as success.
			int index = db.delete(MyApplication.getInstance().getLoginUser()
					.getId(), senderAddressToDelete.getId());
			if (1 == index) {
				Tools.showTextToast(this, "删除成功");
				// Removing from listSender also updates the adapter when both share the same list
				// object, which happens after a search.
				listSender.remove(senderAddressToDelete);
				adapterSender.notifyDataSetChanged();

			} else {
				Tools.showTextToast(this, "删除失败");
			}

		} else if (dao.equals(receiverActionDAO)) {
			ReceiverAddressDBHelper db = new ReceiverAddressDBHelper(this);
			int index = db.delete(MyApplication.getInstance().getLoginUser()
					.getId(), receiverAddressToDelete.getId());
			if (1 == index) {
				Tools.showTextToast(this, "删除成功");
				listReceiver.remove(receiverAddressToDelete);
				adapterReceiver.notifyDataSetChanged();

			} else {

				Tools.showTextToast(this, "删除失败");
			}

		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);

		progressDialog.dismiss();
		progressDialog = null;

		// Even on failure, the DAO's sender address is stored as the login user's default and
		// saved.
		if (dao.equals(setDefaultAddressDAO)) {
			MyApplication.getInstance().getLoginUser()
					.setDefaultSenderAddress(setDefaultAddressDAO.getSenderAddress());
			MyApplication.getInstance().saveUser(MyApplication.getInstance().getLoginUser());
			// One specific server error message leads to the service-area screen, which gets the
			// sender's coordinates as JSON. Its result arrives under request 101. Any other error
			// is shown as a toast.
			if (dao.getErrorMessage().equals("不在服务区")) {
				Intent intent = new Intent();
				intent.setClass(SelectAddressActivity.this,
						ServiceAreaActivity.class);
				intent.putExtra("point",
						JSON.toJSONString(setDefaultAddressDAO
								.getSenderLatLng()));
				startActivityForResult(intent, 101);
			} else {
				Toast.makeText(this, dao.getErrorMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this, dao.getErrorMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page tracking: only "sender" is reported as the sender page, and every other
		// type, "same" included, is reported under the receiver page name.
		if ("sender".equals(getIntent().getStringExtra("type"))) {
			MobclickAgent.onPageEnd("SelectSenderAddress");
			MobclickAgent.onPause(this);
		} else {
			MobclickAgent.onPageEnd("SelectReceiverAddress");
			MobclickAgent.onPause(this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if ("sender".equals(getIntent().getStringExtra("type"))) {
			MobclickAgent.onPageStart("SelectSenderAddress");
			MobclickAgent.onResume(this);
		} else {
			MobclickAgent.onPageStart("SelectReceiverAddress");
			MobclickAgent.onResume(this);
		}

	}

	/**
	 * Address waiting for server deletion, kept so onDataLoaded knows which local row and list
	 * entry to remove.
	 */
	private ReciverAddress receiverAddressToDelete;

	/**
	 * Created once and reused, so onDataLoaded can recognise which kind of deletion finished by
	 * comparing against these fields.
	 */
	private ActionDAO senderActionDAO;
	private ActionDAO receiverActionDAO;
	private SenderAddress senderAddressToDelete;

	@Override
	public void onSenderAddressDelete(final SenderAddress address) {
		Dialog dialog = new AlertDialog.Builder(this)
				.setMessage("确定要删除此地址吗?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The target is recorded only after the user confirms. Cancelling
								// leaves the field and the list unchanged.
								senderAddressToDelete = address;
								deleteFromServer(senderAddressToDelete.getId()
										+ "", 1);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();

	}

	@Override
	public void onReceiverAddressDelete(final ReciverAddress address) {
		Dialog dialog = new AlertDialog.Builder(this)
				.setMessage("确定要删除此地址吗?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								receiverAddressToDelete = address;
								deleteFromServer(receiverAddressToDelete
										.getId() + "", 2);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();
	}

	/**
	 * arg selects the address kind, 1 for sender and 2 for receiver, and is also sent as
	 * "addressType". For example, deleting receiver 42 sends {"addressId":"42","addressType":"2"}
	 * under the "param" name. Like setDefaultAddress, nothing is sent while a progress dialog is
	 * already showing.
	 */
	private void deleteFromServer(String addressId, int arg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("请稍候");
			progressDialog.show();

			if (arg == 1) {
				if (senderActionDAO == null) {
					senderActionDAO = new ActionDAO();
					senderActionDAO.setResultListener(this);
				}
				// The action name is set before every request, so a reused DAO always targets the
				// delete endpoint.
				senderActionDAO.setActionName("addressDeal/deleteAddressById");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("addressId", addressId);
				params.put("addressType", String.valueOf(arg));
				senderActionDAO.request(new NameValue("param", JSON
						.toJSONString(params)));

			} else if (arg == 2) {
				if (receiverActionDAO == null) {
					receiverActionDAO = new ActionDAO();
					receiverActionDAO.setResultListener(this);
				}
				receiverActionDAO.setActionName("addressDeal/deleteAddressById");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("addressId", addressId);
				params.put("addressType", String.valueOf(arg));
				receiverActionDAO.request(new NameValue("param", JSON
						.toJSONString(params)));

			}
		}

	}
}
