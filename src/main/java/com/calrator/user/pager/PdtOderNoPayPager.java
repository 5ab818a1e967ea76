/*
 * Lists the logged-in user's shopping orders for one fixed status in a pull-to-refresh view, with
 * paging by the last order id. createView must run first; it finds the list, publishes this
 * instance for getInstance, registers the pull listener, creates the adapter and sends the first
 * request. Pull-down calls refreshData with requestAction 0, which replaces the rows; pull-up
 * calls loadMoreData with requestAction 1, which appends them. When no request can be sent, an
 * empty AsyncTask ends the pull so the indicator does not stay on. Other code can update a row
 * through getInstance().operateOrder.
 */
package com.calrator.user.pager;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.ShoppingOrderAdapter;
import com.calrator.user.base.dao.FetchDataListener;
import com.calrator.user.entity.ShoppingOrder;
import com.calrator.user.net.HttpFetchData;
import com.calrator.user.view.PullToRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdtOderNoPayPager implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, FetchDataListener {
	private Context context;
	// 商品订单集合
	private List<ShoppingOrder> shoppingOrderNoPayList;
	private HttpFetchData<ShoppingOrder> fetchData;
	private PullToRefreshView pullToRefreshView;
	private ListView orderListview;
	private PullToRefreshListView listView;
	private ShoppingOrderAdapter shpOrderAdapter;
	/**
	 * 0 means the next result replaces the adapter's orders; 1 means it is appended. It is set
	 * before each request.
	 */
	private int requestAction;
	/**
	 * Assigned in initView, so it points to the pager whose view was created last.
	 */
	private static PdtOderNoPayPager pdtOderNoPayPager;// 定义自身

	public PdtOderNoPayPager(Context context) {
		super();
		this.context = context;
	}

	public View createView() {
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_pdt_assessment, null);
		initView(view);
		setEvent();
		setData();
		return view;
	}

	/**
	 * Returns null until some pager has run createView.
	 */
	public static PdtOderNoPayPager getInstance() {
		return pdtOderNoPayPager != null ? pdtOderNoPayPager : null;
	}

	/**
	 * Needs createView to have run, because shpOrderAdapter is created in setData.
	 */
	public void operateOrder(String orderId, String targetStatus,int targetIndex) {
		shpOrderAdapter.operateItem(orderId, targetStatus,targetIndex);
	}

	public void initView(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Publishing the instance here makes getInstance non-null from this point on.
		pdtOderNoPayPager = this;

	}

	public void setData() {
		shpOrderAdapter = new ShoppingOrderAdapter(context, 0);
		listView.setAdapter(shpOrderAdapter);
		// The adapter is set before the first request, so its result always has a target.
		refreshData();
	}

	private void setEvent() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMoreData();
			}
		});
	}


	/**
	 * This and onHeaderRefresh forward PullToRefreshView gestures to the same load-more and
	 * refresh actions.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadMoreData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshData();
	}
	
	/**
	 * 刷新数据
	 */
	public void refreshData(){
		requestAction=0;
		// A new HttpFetchData per request makes onDataLoadSuccess read this request's result.
		fetchData = new HttpFetchData<ShoppingOrder>(ShoppingOrder.class);
		fetchData.setListener(this);
		Map<String, String> param=new HashMap<String, String>();
		// With no logged-in user no request is sent, and an empty AsyncTask ends any ongoing pull.
		if(MyApplication.getInstance().getLoginUser()!=null){
			param.put("order_userId", String.valueOf(MyApplication.getInstance().getLoginUser().getId()));
			// The fixed status value "1" selects which orders are listed. The same value is sent
			// when loading more.
			param.put("order_status", "1");
			fetchData.httpRequest("/calratorInphone//store/listStoOrder", JSON.toJSONString(param));
		}
		else{
			new AsyncTask<String, Void, String>(){
				@Override
				protected String doInBackground(String... params) {
					return "";
				}
				@Override
				protected void onPostExecute(String result) {
					listView.onRefreshComplete();
				}
			}.execute();
		}
	}
	/**
	 * 加载数据
	 */
	public void loadMoreData(){
		requestAction=1;
		fetchData = new HttpFetchData<ShoppingOrder>(ShoppingOrder.class);
		fetchData.setListener(this);
		Map<String, String> param=new HashMap<String, String>();
		// Paging needs a logged-in user and a non-empty last page. Without them no request is
		// sent, which also stops repeated pull-ups after an empty page.
		if(MyApplication.getInstance().getLoginUser()==null||shoppingOrderNoPayList==null||shoppingOrderNoPayList.size()==0){
			//执行异步请求完成刷新
			new AsyncTask<String, Void, String>(){
				@Override
				protected String doInBackground(String... params) {
					return "";
				}
				@Override
				protected void onPostExecute(String result) {
					listView.onRefreshComplete();
				}
			}.execute();	
		}
		else{
			param.put("order_userId", String.valueOf(MyApplication.getInstance().getLoginUser().getId()));
			param.put("order_status", "1");
			// Example: if the last page held 10 orders, last_id is the order_id of the tenth, and
			// the service returns the orders after it.
			param.put("last_id",shoppingOrderNoPayList.get(shoppingOrderNoPayList.size()-1).getOrder_id());
			fetchData.httpRequest("/calratorInphone//store/listStoOrder", JSON.toJSONString(param));
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDataLoadSuccess() {
		listView.onRefreshComplete();
		// Only the latest page is kept here, and loadMoreData takes its cursor from it.
		shoppingOrderNoPayList=fetchData.getDataList();
		if(requestAction==0&&shoppingOrderNoPayList!=null){
			shpOrderAdapter.refresh(shoppingOrderNoPayList);
		}
		// A null list leaves the adapter unchanged in either mode.
		if(requestAction==1&&shoppingOrderNoPayList!=null){
			shpOrderAdapter.addAll(shoppingOrderNoPayList);
		}
	}

	@Override
	public void onDataLoadFailed() {
		listView.onRefreshComplete();
		// Every failure shows the same fixed message, and the pull indicator is ended first.
		Toast.makeText(context, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
	}
	
}
