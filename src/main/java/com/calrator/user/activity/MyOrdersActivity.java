/*
 * Shows the logged-in user's orders in a pull-to-refresh list loaded through MyOrderDAO, opens an
 * order's detail on tap, and marks an order cancelled when a CANCLE_ORDER_BROAD broadcast names
 * it. localityList holds every order shown, and the adapter is rebuilt from it. It also supplies
 * the last order id for load-more and the entries the broadcast updates. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.calrator.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.MyOrdersAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.MyOrderDAO;
import com.calrator.user.db.MyOrderDBHelper;
import com.calrator.user.entity.Order;
import com.calrator.user.util.Tools;
import com.calrator.user.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersActivity extends BaseActivity implements
                AdapterView.OnItemClickListener,
                PullToRefreshView.OnFooterRefreshListener,
                PullToRefreshView.OnHeaderRefreshListener {
	private PullToRefreshView activity_my_orders_refreshview;
	private ListView activity_my_orders_lv;
/** 页 **/											
/** Page  **/
	private static int PAGE = 1;
/** 每页条目 **/									
/** Page items  **/
	private static int PAGE_NUM = 10;
/** 刷新 **/										 
/** Refresh  **/
	private boolean refresh = true;

	private TextView activity_my_orders_tv_no_orders_alert;

	private MyOrdersAdapter mOrderAdapter;

	private MyOrderDAO orderDAO;

	private List<Order> listOrder;

	private List<Order> localityList = new ArrayList<Order>();
/** 用户手机 **/									 
/** Mobile phone  **/
	private String mobile;
/** 用户id **/										 
/** User ID **/
	private int userId = 0;

	private MyOrderDBHelper orderDB;

	private CancelOrderBroadCast myBroadCast;

	/**
	 * Senders must use this exact action string for the receiver to react.
	 */
	public static final String CANCLE_ORDER_BROAD = "com.calrator.user.order.cancel";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_orders);
		super.initHeadActivity(this, "我的订单", 1);
		registerBraodCast();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initView() {
		activity_my_orders_refreshview=(PullToRefreshView)findViewById(R.id.activity_my_orders_refreshview);
		activity_my_orders_lv=(ListView)findViewById(R.id.activity_my_orders_lv);
		activity_my_orders_tv_no_orders_alert=(TextView)findViewById(R.id.activity_my_orders_tv_no_orders_alert);
		// Shows the header refresh indicator before the first load starts.
		activity_my_orders_refreshview.headerRefreshing();
		
	}

	@Override
	protected void setData() {
		if(MyApplication.getInstance().getLoginUser() == null){
			userId = 0;
		}else{
		userId = MyApplication.getInstance().getLoginUser().getId();
		mobile = MyApplication.getInstance().getLoginUser().getMobile();
		}

		mOrderAdapter=new MyOrdersAdapter(this);
		
		getOrders();
		activity_my_orders_lv.setAdapter(mOrderAdapter);
	}

	
	@Override
	protected void setEvent() {
		activity_my_orders_lv.setOnItemClickListener(this);
		activity_my_orders_refreshview.setOnHeaderRefreshListener(this);
		activity_my_orders_refreshview.setOnFooterRefreshListener(this);
	}

	/**
	 * 获取订单列表
	 * 
	 * Get order list
	 */
	public void getOrders() {
		// The DAO is created once and reused by the refresh and load-more calls.
		if (orderDAO == null) {
			orderDAO = new MyOrderDAO();
		}
			orderDAO.refresh(mobile, PAGE, PAGE_NUM);
			orderDAO.setResultListener(this);
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		super.onDataLoaded(dao);
		loadFinish();
		if (dao.equals(orderDAO)) {
			listOrder = orderDAO.getRequestResult();

			// An empty result on refresh clears the list and cache of shown orders, shows the
			// no-orders alert and removes the footer. On load-more it only shows the "all loaded"
			// toast.
			if (listOrder.size() == 0) {
				if (refresh) {
					localityList.clear();
					if (mOrderAdapter != null) {
						mOrderAdapter.clear();
					}
					activity_my_orders_tv_no_orders_alert.setVisibility(View.VISIBLE);
					activity_my_orders_refreshview.clearFootView();
				} else if (!refresh) {
					Tools.showTextToast(MyOrdersActivity.this,
							"加载完了~~");
				}
			} else {
				if (refresh) {
					localityList.clear();
					mOrderAdapter.clear();
				}
				activity_my_orders_tv_no_orders_alert.setVisibility(View.GONE);
				// The adapter is rebuilt from the whole accumulated list, so ten new orders after
				// ten shown gives twenty rows.
				mOrderAdapter.clear();
				localityList.addAll(listOrder);
				mOrderAdapter.addAll(localityList);
			}
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
		super.onDataFailed(dao);
		loadFinish();
		if (dao.equals(orderDAO)) {
			Tools.showTextToast(MyOrdersActivity.this,
					dao.getErrorMessage());
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id){
		// No header view is added to this list, so the position maps straight to an adapter item.
		Order order = mOrderAdapter.getItem(position);
		Intent intent = new Intent(MyOrdersActivity.this,MyOrderDetailActivity.class);
		intent.putExtra("baseOrderNo", order.getBaseOrderNo());
		intent.putExtra("itemId", order.getId());
		startActivity(intent);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refresh = true;
		orderDAO.refresh(mobile,PAGE,PAGE_NUM);
	
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refresh = false;
		if(localityList.size() >0) {
			// The id of the last shown order is passed as the cursor for the next batch, or 0 when
			// nothing is shown.
			orderDAO.loadMoreData(mobile, PAGE, PAGE_NUM, localityList.get(localityList.size() - 1).getId());
		}else {
			orderDAO.loadMoreData(mobile, PAGE,PAGE_NUM,0l);
		}
	}
	
	public void loadFinish() {
		activity_my_orders_refreshview.onFooterRefreshComplete();
		activity_my_orders_refreshview.onHeaderRefreshComplete();
	}
	
	private class CancelOrderBroadCast extends
	                BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (CANCLE_ORDER_BROAD.equals(intent.getAction())) {
				// A missing extra gives 0. Every matching entry is set to "CANCELLED", and the
				// adapter is refreshed after each match.
				long itemId = intent.getLongExtra("itemId", 0);
				for (int i = 0; i < localityList.size(); i++) {
					if (itemId == localityList.get(i).getId()) {
						localityList.get(i).setOrderStatus(
								"CANCELLED");
						mOrderAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	private void registerBraodCast() {
		myBroadCast = new CancelOrderBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(CANCLE_ORDER_BROAD);
		registerReceiver(myBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips unregistering when no receiver was created.
		if (myBroadCast != null) {
			unregisterReceiver(myBroadCast);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking under "MyOrder", paired with the start and resume calls in onResume.
		MobclickAgent.onPageEnd("MyOrder"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyOrder"); 
		MobclickAgent.onResume(this);
	}
}
