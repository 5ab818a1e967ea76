/*
 * Shows the logged-in user's saved sender and receiver addresses as two tabbed lists loaded from
 * local database helpers, and lets the user add, edit or delete them. New or edited addresses come
 * back through onActivityResult and are inserted at the top or swapped in place by id. A delete is
 * confirmed in a dialog, then sent to the server through an ActionDAO. Only the success callback
 * removes the row from the local database and from the in-memory list. selectedIndex is shared by
 * tab switching, onResume and the add button, and the pending delete target is kept in a field
 * between the confirm click and the callback.
 */
package com.calrator.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.ReceiverddressManagerAdapter;
import com.calrator.user.adapter.SenderAddressManagerAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.db.ReceiverAddressDBHelper;
import com.calrator.user.db.SenderAddressDBHelper;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.util.Tools;

import java.util.List;

public class AddressManagerActivity extends BaseActivity implements
		ReceiverddressManagerAdapter.ReceiverAddressDeleteListenr,
		SenderAddressManagerAdapter.SenderAddressDeleteListenr {
	private ImageView icBack;
	private TextView tvSender;
	private TextView tvReceiver;
	private ListView lvSender;
	private ListView lvReceiver;
	private TextView tvAdd;
	/**
	 * Request codes tell onActivityResult which list a returned address belongs to, and whether it
	 * is a new address (100, 200) or an edit of an existing row (300, 400).
	 */
	private static final int RECEIVER_MANAGER_REQUEST = 200;
	private static final int RECEIVER_MANGGER_MODIFY_REQUEST = 400;
	private static final int SENDER_MANAGER_REQUEST = 100;
	private static final int SENDER_MANGGER_MODIFY_REQUEST = 300;

	private ReceiverddressManagerAdapter receiverAdapter;
	private SenderAddressManagerAdapter senderAdapter;
	private List<ReciverAddress> receiverList;
	private List<SenderAddress> senderList;
	private ActionDAO receiverActionDAO;
	private ActionDAO senderActionDAO;
	private ProgressDialog progressDialog;
	/**
	 * Set when a delete is confirmed and read in onDataLoaded, so it carries the target across the
	 * asynchronous request; a later confirm overwrites it.
	 */
	private SenderAddress senderAddressToDelete;
	private ReciverAddress receiverAddressToDelete;

	private View vNoItems;
	/**
	 * 0 means the sender tab and 1 the receiver tab; any other value leaves both tabs
	 * unhighlighted.
	 */
	private int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address_manager);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		icBack = (ImageView) findViewById(R.id.back);
		tvSender = (TextView) findViewById(R.id.address_sender);
		tvReceiver = (TextView) findViewById(R.id.address_receiver);
		lvSender = (ListView) findViewById(R.id.address_list_sender);
		lvReceiver = (ListView) findViewById(R.id.address_list_receiver);
		tvAdd = (TextView) findViewById(R.id.address_manager_add);
		vNoItems = findViewById(R.id.address_no_item);

	}

	@Override
	protected void setData() {
		// The sender tab starts selected. The add button picks its address type from the selected
		// tab.
		setSelectedItem(0);
		getSenderAddresses();
		getReceiverAddresses();

	}

	/**
	 * Loads every sender row for the logged-in user's id and shows the count in the tab title,
	 * e.g. three rows give "寄件人(3)". It builds a fresh adapter on that list and registers this
	 * activity for delete clicks, so later changes must go to senderList and then notify this
	 * adapter.
	 */
	private void getSenderAddresses() {
		SenderAddressDBHelper db = new SenderAddressDBHelper(this);
		senderList = db.queryAll(MyApplication.getInstance().getLoginUser()
				.getId());
		tvSender.setText("寄件人(" + senderList.size() + ")");
		senderAdapter = new SenderAddressManagerAdapter(senderList, this);
		senderAdapter.setSenderAddressDeleteListenr(this);
		lvSender.setAdapter(senderAdapter);
	}

	private void getReceiverAddresses() {
		ReceiverAddressDBHelper db = new ReceiverAddressDBHelper(this);
		receiverList = db.queryAll(MyApplication.getInstance().getLoginUser()
				.getId());
		tvReceiver.setText("收件人(" + receiverList.size() + ")");
		receiverAdapter = new ReceiverddressManagerAdapter(receiverList, this);
		receiverAdapter.setReceiverAddressDeleteListenr(this);
		lvReceiver.setAdapter(receiverAdapter);

	}

	@Override
	protected void setEvent() {
		icBack.setOnClickListener(this);
		tvSender.setOnClickListener(this);
		tvReceiver.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
	}

	/**
	 * Resets both tabs to the unselected gray look, so that setSelectedItem only has to highlight
	 * one of them.
	 */
	private void initState() {
		tvSender.setBackgroundResource(R.drawable.circle_corner_left_white);
		tvSender.setTextColor(getResources()
				.getColor(R.color.color_text_gray));
		tvReceiver.setBackgroundResource(R.drawable.circle_corner_right_white);
		tvReceiver.setTextColor(getResources().getColor(
				R.color.color_text_gray));
	}

	/**
	 * For an index other than 0 or 1, the tabs stay gray and the list visibility is left as it
	 * was.
	 */
	private void setSelectedItem(int index) {
		initState();
		selectedIndex = index;
		if (index == 0) {
			tvSender.setBackgroundResource(R.drawable.circle_corner_left_orange);
			tvSender.setTextColor(getResources().getColor(R.color.color_white));
			lvSender.setVisibility(View.VISIBLE);
			lvReceiver.setVisibility(View.GONE);
		} else if (index == 1) {
			tvReceiver
					.setBackgroundResource(R.drawable.circle_corner_right_orange);
			tvReceiver.setTextColor(getResources()
					.getColor(R.color.color_white));
			lvSender.setVisibility(View.GONE);
			lvReceiver.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// A new address is inserted at position 0, so it appears first, and the tab count is
		// recomputed from the list size.
		if (arg1 == Activity.RESULT_OK && arg0 == SENDER_MANAGER_REQUEST) {
			SenderAddress address = (SenderAddress) arg2
					.getSerializableExtra("address");
			senderList.add(0, address);
			senderAdapter.notifyDataSetChanged();
			tvSender.setText("寄件人(" + senderList.size() + ")");
		} else if (arg1 == Activity.RESULT_OK && arg0 == RECEIVER_MANAGER_REQUEST) {
			ReciverAddress address = (ReciverAddress) arg2
					.getSerializableExtra("address");
			receiverList.add(0, address);
			receiverAdapter.notifyDataSetChanged();
			tvReceiver.setText("收件人(" + receiverList.size() + ")");
		} else if (arg1 == Activity.RESULT_OK
				&& arg0 == SENDER_MANGGER_MODIFY_REQUEST) {
			SenderAddress address = (SenderAddress) arg2
					.getSerializableExtra("address");
			// The matching entry is replaced at its own index, so an edited address keeps its
			// place. The loop breaks right after changing the list because continuing a for-each
			// over a modified ArrayList would throw ConcurrentModificationException. If no id
			// matches, the list is unchanged but the success toast still shows.
			for (SenderAddress senderAddress : senderList) {
				if (address.getId() == senderAddress.getId()) {
					int id = senderList.indexOf(senderAddress);
					senderList.remove(senderAddress);
					senderList.add(id, address);
					break;
				}
			}
			senderAdapter.notifyDataSetChanged();
			Tools.showTextToast(this, "修改成功");
		} else if (arg1 == Activity.RESULT_OK
				&& arg0 == RECEIVER_MANGGER_MODIFY_REQUEST) {
			ReciverAddress address = (ReciverAddress) arg2
					.getSerializableExtra("address");
			for (ReciverAddress reciverAddress : receiverList) {
				if (address.getId() == reciverAddress.getId()) {
					int id = receiverList.indexOf(reciverAddress);
					receiverList.remove(reciverAddress);
					receiverList.add(id, address);
					break;
				}
			}
			receiverAdapter.notifyDataSetChanged();
			Tools.showTextToast(this, "修改成功");
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view identity; each of the four registered views maps to one
		// branch.
		if (v.equals(icBack)) {
			finish();
		} else if (v.equals(tvSender)) {
			setSelectedItem(0);
		} else if (v.equals(tvReceiver)) {
			setSelectedItem(1);
		} else if (v.equals(tvAdd)) {
			Intent intent = new Intent(this, EditAddressActivity.class);
			// The selected tab decides the type, even when onResume has hidden both lists for the
			// empty state.
			if (selectedIndex == 0) {
				intent.putExtra("type", "sender");
				intent.putExtra("from", "manager");
				intent.putExtra("mode", "add");
				intent.putExtra("canSelect", false);
				startActivityForResult(intent, SENDER_MANAGER_REQUEST);
			} else {
				intent.putExtra("type", "receiver");
				intent.putExtra("from", "manager");
				intent.putExtra("mode", "add");
				intent.putExtra("canSelect", false);
				startActivityForResult(intent, RECEIVER_MANAGER_REQUEST);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The empty-state view shows only when both lists have been loaded and both are empty, and
		// it hides both lists. Otherwise setSelectedItem restores the list that matches the
		// current tab. onActivityResult runs before onResume, so after the first address is added
		// the empty view is hidden on return.
		if (senderList != null && senderList.size() == 0
				&& receiverList != null && receiverList.size() == 0) {
			vNoItems.setVisibility(View.VISIBLE);
			lvReceiver.setVisibility(View.GONE);
			lvSender.setVisibility(View.GONE);
		} else {
			vNoItems.setVisibility(View.GONE);
			setSelectedItem(selectedIndex);
		}

	}

	/**
	 * progressDialog doubles as an in-flight guard: while it is non-null, further delete requests
	 * are ignored until onDataLoaded or onDataFailed clears it. Type 1 is a sender and type 2 a
	 * receiver, and the type is sent as addressType. Separate DAOs let onDataLoaded tell the two
	 * kinds apart by identity; each DAO is created once and then reused.
	 */
	private void deleteFromServer(String addressId, int type) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.DialogStyle);
			progressDialog.setMessage("请稍候");
			progressDialog.show();
			if (type == 1) {
				if (senderActionDAO == null) {
					senderActionDAO = new ActionDAO();
					senderActionDAO.setResultListener(this);
				}
				senderActionDAO.setActionName("address/deleteAddressById");
				senderActionDAO.request(new NameValue("addressId", addressId),
						new NameValue("addressType", String.valueOf(type)));
			} else if (type == 2) {
				if (receiverActionDAO == null) {
					receiverActionDAO = new ActionDAO();
					receiverActionDAO.setResultListener(this);
				}
				receiverActionDAO.setActionName("address/deleteAddressById");
				receiverActionDAO.request(new NameValue("addressId", addressId),
						new NameValue("addressType", String.valueOf(type)));
			}
		}
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (dao.equals(senderActionDAO)) {
			SenderAddressDBHelper db = new SenderAddressDBHelper(this);
			if (1 == db.delete(MyApplication.getInstance().getLoginUser().getId(),
					senderAddressToDelete.getId())) {

				Tools.showTextToast(this, "删除成功");
				senderList.remove(senderAddressToDelete);
				senderAdapter.notifyDataSetChanged();
				tvSender.setText("寄件人(" + senderList.size() + ")");
				// If the deleted sender was the user's default, the default is cleared and the
				// user is saved again, so no stale default points at a removed address.
				if (MyApplication.getInstance().getLoginUser() != null
						&& MyApplication.getInstance().getLoginUser()
								.getDefaultSenderAddress() != null
						&& MyApplication.getInstance().getLoginUser()
								.getDefaultSenderAddress().getId() == senderAddressToDelete
								.getId()) {
					MyApplication.getInstance().getLoginUser()
							.setDefaultSenderAddress(null);
					MyApplication.getInstance().saveUser(
							MyApplication.getInstance().getLoginUser());
				}

			} else {
				Tools.showTextToast(this, "删除失败");
			}

		} else if (dao.equals(receiverActionDAO)) {
			ReceiverAddressDBHelper db = new ReceiverAddressDBHelper(this);
			if (1 == db.delete(MyApplication.getInstance().getLoginUser().getId(),
					receiverAddressToDelete.getId())) {
				Tools.showTextToast(this, "删除成功");
				receiverList.remove(receiverAddressToDelete);
				receiverAdapter.notifyDataSetChanged();
				tvReceiver.setText("收件人(" + receiverList.size() + ")");
			} else {
				Tools.showTextToast(this, "删除失败");
			}
		}

	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDataFailed(dao);
		Tools.showTextToast(this, dao.getErrorMessage());
	}

	@Override
	public void onSenderAddressDelete(final SenderAddress senderAddress) {
		// The target is stored only when the positive button is clicked, so cancelling leaves any
		// earlier target and the lists untouched. The id is turned into a string by concatenation
		// before being sent.
		Dialog dialog = new AlertDialog.Builder(AddressManagerActivity.this)
				.setMessage("确定要删除此地址吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						senderAddressToDelete = senderAddress;
						deleteFromServer(senderAddressToDelete.getId() + "", 1);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();

	}

	@Override
	public void onReceiverAddressDelete(final ReciverAddress receiverAddress) {
		// Mirrors the sender flow with type 2, so the result is routed through receiverActionDAO.
		// The receiver branch of onDataLoaded has no default-address handling.
		Dialog dialog = new AlertDialog.Builder(AddressManagerActivity.this)
				.setMessage("确定要删除此地址吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						receiverAddressToDelete = receiverAddress;
						deleteFromServer(receiverAddressToDelete.getId() + "",
								2);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();

	}
}
