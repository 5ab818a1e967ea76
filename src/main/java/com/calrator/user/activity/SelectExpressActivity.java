/*
 * Shows the express companies passed in as a JSON array under the "list" extra. When one is
 * tapped, it opens ConfirmOrderActivity with the order extras, the same list and the chosen
 * company, and the newest instance can be reached through getInstance until it is destroyed.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.calrator.app.BaseActivity;
import com.calrator.user.R;
import com.calrator.user.adapter.ExpressListAdapter;
import com.calrator.user.entity.ExpressCompany;
import com.calrator.user.util.ListViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Activity:SelectExpressActivity
 * Description:选择快递公司Activity
 */
public class SelectExpressActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this instance, so an
	 * older instance finishing does not clear a newer one.
	 */
	private static SelectExpressActivity instance;
	private ListView listView;//快递公司列表
	private ImageView ivBack;
	private ScrollView scrollView;
	/** 快递公司列表*/
	private List<ExpressCompany> list;
	private ExpressListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_express);
		super.onCreate(savedInstanceState);
		instance = this;
	}
	
	public static SelectExpressActivity getInstance(){
		return instance;
	}
	
	@Override
	protected void onDestroy() {
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.express_list);
		ivBack = (ImageView) findViewById(R.id.back);
		scrollView = (ScrollView) findViewById(R.id.express_scrollview);
	}

	@Override
	protected void setData() {
		String strList = getIntent().getStringExtra("list");
		// Parses the JSON array into ExpressCompany objects for the adapter.
		list = JSON.parseArray(strList, ExpressCompany.class);
		adapter = new ExpressListAdapter(list,SelectExpressActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The ListView sits inside a ScrollView, so ListViewUtil sets its height and the scroll
		// view is then moved back to the top.
		ListViewUtil.setHeight(listView);
		scrollView.smoothScrollTo(0, 0);
		
		Log.i(TAG, strList);
	}

	@Override
	protected void setEvent() {
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back image finishes the activity.
		if(v.equals(ivBack)){
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, ConfirmOrderActivity.class);
		// Order extras are passed on unchanged. The list and the chosen company (as the best row) are
		// sent on as JSON, and sysTime defaults to 0 when absent.
		intent.putExtra("glist", getIntent().getStringExtra("glist"));
		intent.putExtra("sender", getIntent().getStringExtra("sender"));
		intent.putExtra("receivers", getIntent().getStringExtra("receivers"));
		intent.putExtra("sysTime", getIntent().getLongExtra("sysTime", 0));
		intent.putExtra("companyList", getIntent().getStringExtra("list"));
		// The row object from the adapter is cast back to ExpressCompany before it is serialized.
		intent.putExtra("bestCompany", JSON.toJSONString((ExpressCompany)parent.getItemAtPosition(position)));
		startActivity(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectExpress");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectExpress");
		MobclickAgent.onResume(this);          
	}
}
