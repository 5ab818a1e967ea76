/*
 * Lets the user find a logistics company among those loaded from the local database for the
 * logged-in user, by typing part of its name or the start of the string CharacterParser gives for
 * that name. setData loads the full list once into allData and gives the adapter an empty list.
 * Each edit re-runs filterData over allData and replaces the adapter contents. A tapped row either
 * opens the record detail screen, when this screen was started from the trace screen, or offers to
 * dial that company's phone. initView must run before setData and setEvent, because both use the
 * views it finds.
 */
package com.calrator.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.SelectAllCompanyAdapter;
import com.calrator.user.db.MyLogiticsDBHelper;
import com.calrator.user.entity.LogisticsData;
import com.calrator.user.view.CharacterParser;
import com.calrator.user.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索快递公司：在已缓存的快递公司中按名称或拼音查找
 */
public class SearchCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ClearEditText activity_search_company_edit;
	private Button activity_search_company_cancel;
	private ListView activity_search_company_list;

	private SelectAllCompanyAdapter mAdapter;
	private CharacterParser characterParser;
	/**
	 * Starts as an empty list and is replaced in setData by the database result. filterData only
	 * reads it.
	 */
	private List<LogisticsData> allData = new ArrayList<LogisticsData>();
	/** 传递过来的activity */
	private String activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_company);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		activity_search_company_edit = (ClearEditText) findViewById(R.id.activity_search_company_edit);
		activity_search_company_cancel = (Button) findViewById(R.id.activity_search_company_cancel);
		activity_search_company_list = (ListView) findViewById(R.id.activity_search_company_list);
	}

	@Override
	protected void setData() {
		activity = getIntent().getStringExtra("activity");
		characterParser = CharacterParser.getInstance();
		// Falls back to user id 0 when nobody is logged in, and queries with that id.
		int userId = MyApplication.getInstance().getLoginUser() != null ? MyApplication.getInstance().getLoginUser().getId() : 0;
		allData = MyLogiticsDBHelper.getMyLogiticsDBHelper(this).queryAll(userId);
		// The adapter starts with an empty list, so the screen stays blank until the first
		// keystroke.
		mAdapter = new SelectAllCompanyAdapter(this, new ArrayList<LogisticsData>());
		activity_search_company_list.setAdapter(mAdapter);
	}

	@Override
	protected void setEvent() {
		activity_search_company_cancel.setOnClickListener(this);
		activity_search_company_list.setOnItemClickListener(this);
		activity_search_company_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The input is trimmed, so text made only of spaces counts as empty and clears the
				// list.
				filterData(s.toString().trim());
			}
		});
	}

	/**
	 * 名称包含输入内容或拼音以输入内容开头的公司；输入为空时不显示
	 */
	private void filterData(String filterStr) {
		// A fresh list is built on each call. Empty input skips the loop, so the adapter is
		// emptied.
		List<LogisticsData> filterList = new ArrayList<LogisticsData>();
		if (!TextUtils.isEmpty(filterStr)) {
			for (LogisticsData data : allData) {
				String name = data.getExpressName();
				// Matching is case-sensitive: the name must contain the input anywhere, or the
				// CharacterParser string for the name must begin with it. For example, input 中
				// keeps every company whose name holds that character.
				if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
					filterList.add(data);
				}
			}
		}
		mAdapter.updateListView(filterList);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(activity_search_company_cancel)) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final LogisticsData data = mAdapter.getItem(position);
		// Ignores taps that resolve to no item.
		if (data == null) {
			return;
		}
		// Only the exact extra value TraceActivity opens the detail screen. A missing extra falls
		// through to the dial dialog.
		if ("TraceActivity".equals(activity)) {
			Intent intent = new Intent(this, MyQueryRecordDetailActivity.class);
			// The order code is forwarded from this screen's own intent, so it is null when the
			// caller did not supply it.
			intent.putExtra("strOrderCode", getIntent().getStringExtra("strOrderCode"));
			intent.putExtra("strCpay", data.getExpressName());
			intent.putExtra("type", "0");
			startActivity(intent);
		} else {
			new AlertDialog.Builder(this)
					.setTitle("拨打电话")
					.setMessage("是否拨打" + data.getExpressName() + "电话")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// ACTION_DIAL only opens the dialer with the number filled in; the
							// user still places the call.
							Intent myIntentDial = new Intent("android.intent.action.DIAL");
							myIntentDial.setData(Uri.parse("tel:" + data.getStrPhone()));
							startActivity(myIntentDial);
						}
					}).setNegativeButton("否", null).show();
		}
	}
}
