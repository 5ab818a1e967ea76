/*
 * Dialog that lists cancel reasons from the given list through CancelReasonAdapter, with cancel
 * and confirm buttons whose listeners the caller supplies. Tapping a row posts a SELECT message
 * that carries the row position to mHandler, which marks that position on the adapter and
 * refreshes the list. Views are created in onCreate, so setCancelClick and setConfirmClick must be
 * called after the dialog is shown or created.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.calrator.user.R;
import com.calrator.user.adapter.CancelReasonAdapter;
import com.calrator.user.entity.Reason;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderReasonDialog extends Dialog {
	/**
	 * Message code for a row selection; it matches case 1 in mHandler.
	 */
	private static int SELECT = 1;
	private Context context;

	private Button btCancel;

	private Button btConfirm;

	private ListView cancelList;

	private View view;

	/**
	 * The constructor replaces this with the caller's list, and the adapter receives that same
	 * reference.
	 */
	private List<Reason> reason = new ArrayList<Reason>();

	public CancelReasonAdapter mAdapter;

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// obj is the clicked row position, boxed by obtainMessage.
				int position = (Integer) msg.obj;
				mAdapter.setPosition(position);
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	public CancelOrderReasonDialog(Context context, List<Reason> reason) {
		super(context, R.style.MyDialogStyle);
		this.reason = reason;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(context).inflate(R.layout.cancel_order_reason_dialog, null);
		super.setContentView(view);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Width is the screen width minus 30 pixels, so 1080 gives 1050; height wraps the content.
		getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
		initView(context);
	}

	/**
	 * 初始化视图和取消原因列表，列表项点击时更新选中位置
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		btCancel = (Button) view.findViewById(R.id.bt_cancel_order_dialog_cancel);
		btConfirm = (Button) view.findViewById(R.id.bt_cancel_order_dialog_confirm);
		// 列表
		cancelList = (ListView) view.findViewById(R.id.cancel_order_dialog_list);
		mAdapter = new CancelReasonAdapter(reason, context);
		cancelList.setAdapter(mAdapter);
		cancelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				mHandler.obtainMessage(SELECT, position).sendToTarget();
			}
		});
	}

	public void setCancelClick(View.OnClickListener onclick) {
		btCancel.setOnClickListener(onclick);
	}

	public void setConfirmClick(View.OnClickListener onclick, int position) {
		btConfirm.setOnClickListener(onclick);
	}

}
