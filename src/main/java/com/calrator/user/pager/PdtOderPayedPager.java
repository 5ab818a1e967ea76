/*
 * createView wires pull-down to request(0) and pull-up to request(1), then starts a first refresh.
 * request records its action in requestAction, and the HttpFetchData callback uses that value to
 * replace or append the adapter rows. shoppingOrderList holds only the most recently received
 * page, and its last order id is the cursor for the next page.
 */
package com.calrator.user.pager;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已付款的购物订单（order_status "2"），与 PdtOderNoPayPager 相同的下拉刷新、上拉加载。
 * 不继承 PdtOderNoPayPager：它的 initView 会把 PdtOderNoPayPager.getInstance() 改指到本页。
 */
public class PdtOderPayedPager implements FetchDataListener {
	private Context context;
	private List<ShoppingOrder> shoppingOrderList;
	private HttpFetchData<ShoppingOrder> fetchData;
	private PullToRefreshListView listView;
	private ShoppingOrderAdapter shpOrderAdapter;
	/**
	 * The action of the latest request, 0 or 1, which onDataLoadSuccess reads to choose refresh or
	 * append.
	 */
	private int requestAction;

	public PdtOderPayedPager(Context context) {
		this.context = context;
	}

	public View createView() {
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_pdt_assessment, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				request(0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				request(1);
			}
		});
		shpOrderAdapter = new ShoppingOrderAdapter(context, 1);
		listView.setAdapter(shpOrderAdapter);
		// The initial load takes the same path as a pull-down, so a logged-out user simply gets an
		// empty list.
		request(0);
		return view;
	}

	/**
	 * action 0 刷新第一页，1 从最后一个订单往后加载。
	 */
	private void request(int action) {
		requestAction = action;
		// Without a login there is no user id to send, and a pull-up with no previous page has no
		// last_id. In both cases the spinner is stopped so the list does not stay in its
		// refreshing state.
		if (MyApplication.getInstance().getLoginUser() == null
				|| (action == 1 && (shoppingOrderList == null || shoppingOrderList.size() == 0))) {
			listView.onRefreshComplete();
			return;
		}
		fetchData = new HttpFetchData<ShoppingOrder>(ShoppingOrder.class);
		fetchData.setListener(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("order_userId", String.valueOf(MyApplication.getInstance().getLoginUser().getId()));
		param.put("order_status", "2");
		if (action == 1) {
			// For example, after a page of 10 orders, the order_id at index 9 becomes last_id.
			param.put("last_id", shoppingOrderList.get(shoppingOrderList.size() - 1).getOrder_id());
		}
		fetchData.httpRequest("/calratorInphone//store/listStoOrder", JSON.toJSONString(param));
	}

	@Override
	public void onDataLoadSuccess() {
		listView.onRefreshComplete();
		// Overwrites the list with just this page, which is what request(1) needs as its cursor. A
		// null or empty page makes the next pull-up stop early until a refresh succeeds.
		shoppingOrderList = fetchData.getDataList();
		if (shoppingOrderList == null) {
			return;
		}
		if (requestAction == 0) {
			shpOrderAdapter.refresh(shoppingOrderList);
		} else {
			shpOrderAdapter.addAll(shoppingOrderList);
		}
	}

	@Override
	public void onDataLoadFailed() {
		listView.onRefreshComplete();
		// The previous list is kept, so a later pull-up retries from the same cursor.
		Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
	}
}
