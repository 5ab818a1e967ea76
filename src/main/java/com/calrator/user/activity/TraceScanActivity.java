/*
 * Takes a waybill number typed into a text box, in place of a camera scan, and hands it to
 * TraceActivity under the traceExpressNumber extra. Only the confirm button has a listener, and
 * setData has nothing to load.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrator.app.BaseActivity;
import com.calrator.user.R;
import com.calrator.user.util.Tools;

/**
 * 扫描运单号。本机不接相机，运单号由输入框代替扫描结果，确认后交给查件界面。
 */
public class TraceScanActivity extends BaseActivity {
	private EditText activity_trace_scan_et_number;
	private Button activity_trace_scan_bt_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_trace_scan);
		initHeadActivity(this, "扫一扫", 1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		activity_trace_scan_et_number = (EditText) findViewById(R.id.activity_trace_scan_et_number);
		activity_trace_scan_bt_ok = (Button) findViewById(R.id.activity_trace_scan_bt_ok);
	}

	@Override
	protected void setData() {
	}

	@Override
	protected void setEvent() {
		activity_trace_scan_bt_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_trace_scan_bt_ok) {
			String number = activity_trace_scan_et_number.getText().toString().trim();
			// Input made only of spaces counts as empty: a toast asks for the number and the
			// screen stays open.
			if (number.length() == 0) {
				Tools.showTextToast(this, "请输入运单号");
				return;
			}
			Intent intent = new Intent(this, TraceActivity.class);
			intent.putExtra("traceExpressNumber", number);
			startActivity(intent);
			// Because this screen finishes, Back from the trace screen skips past it.
			finish();
		}
	}
}
