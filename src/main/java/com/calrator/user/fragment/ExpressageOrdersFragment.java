/*
 * Lists the user's orders in a pull-to-refresh list and opens a detail screen when an order is
 * tapped. onCreateView sets up the views and the adapter, then starts a MyOrderDAO request keyed
 * by mobile. Results arrive through onDataLoaded or onDataFailed. A pull down sets refresh to
 * true, and a pull up sets it false and asks for orders after the last loaded id. The flag then
 * decides whether a result replaces or extends localityList, which is the list the adapter shows.
 * A broadcast receiver registered on the activity marks a cancelled order in place.
 */
package com.calrator.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.activity.MyOrderDetailActivity;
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

/**
 * 我的订单
 */
public class ExpressageOrdersFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * A broadcast with this action and a long "itemId" extra marks the matching order as
     * cancelled.
     */
    public static final String CANCLE_ORDER_BROAD = "com.calrator.user.order.cancel";
    private TextView activity_my_orders_tv_no_orders_alert;//没有订单
    private ListView activity_my_orders_lv;
    private PullToRefreshView activity_my_orders_refreshview;// 下拉刷新

    private CancelOrderBroadCast myBroadCast;

    /**
     * Never reassigned in this class, so every request asks for page 1 of 10. Loading more relies
     * on the last order id instead.
     */
    private static int PAGE = 1;
    private static int PAGE_NUM = 10;// 每页显示的条数
    /**
     * true for the first load and for pull-down, false for pull-up. onDataLoaded reads it to
     * choose between replacing and appending.
     */
    private boolean refresh = true;

    private List<Order> listOrder;// 订单数据
    /**
     * Holds the orders gathered across loads. The cancel receiver and the load-more id both read
     * from it.
     */
    private List<Order> localityList = new ArrayList<Order>();

    private MyOrderDAO orderDAO;// 我的订单DAO
    private MyOrderDBHelper orderDB;
    private MyOrdersAdapter mOrderAdapter;//我的订单适配器

    private int userId = 0;
    /**
     * Stays null for a logged-out user, and requests are then sent with a null mobile.
     */
    private String mobile;

    @Override
    protected void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the base class its context, which the loading dialog and the input window need.
        setContext(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expressage_orders, null);
        // initView must run before setData and setEvent, because both use the views it finds.
        initView(view);
        setData();
        setEvent();
        // myBroadCast lives as long as the fragment instance, so recreating the view does not
        // register a second receiver.
        if (myBroadCast == null) {
            registerBraodCast();
        }
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化 控件
     *
     * @param view
     */
    protected void initView(View view) {
        activity_my_orders_refreshview = (PullToRefreshView) view.findViewById(R.id.activity_my_orders_refreshview);
        activity_my_orders_lv = (ListView) view.findViewById(R.id.activity_my_orders_lv);
        activity_my_orders_tv_no_orders_alert = (TextView) view.findViewById(R.id.activity_my_orders_tv_no_orders_alert);
        // Puts the header into its refreshing state while the first request runs; loadFinish ends
        // it.
        activity_my_orders_refreshview.headerRefreshing();
    }

    /**
     * 设置数据
     */
    @Override
    protected void setData() {
        if (MyApplication.getInstance().getLoginUser() == null) {
            userId = 0;
        } else {
            userId = MyApplication.getInstance().getLoginUser().getId();
            mobile = MyApplication.getInstance().getLoginUser().getMobile();
        }

        mOrderAdapter = new MyOrdersAdapter(getActivity());

        // 获取我的订单信息
        getOrders();

        activity_my_orders_lv.setAdapter(mOrderAdapter);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void setEvent() {
        activity_my_orders_lv.setOnItemClickListener(this);
        activity_my_orders_refreshview.setOnHeaderRefreshListener(this);
        activity_my_orders_refreshview.setOnFooterRefreshListener(this);
    }

    /**
     * 获取我的订单
     */
    public void getOrders() {
        // The DAO is created here once. onHeaderRefresh and onFooterRefresh use it without a null
        // check, so setData must have run first.
        if (orderDAO == null) {
            orderDAO = new MyOrderDAO();
        }
        orderDAO.refresh(mobile, PAGE, PAGE_NUM);
        orderDAO.setResultListener(this);

    }

    /**
     * 订单数据加载完成
     *
     * @param dao
     */
    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        // The fragment may be detached by the time the response arrives, and then the views are
        // not touched.
        if (getActivity() == null) return;
        loadFinish();
        if (dao.equals(orderDAO)) {
            listOrder = orderDAO.getRequestResult();
            // An empty result on refresh clears everything and shows the no-orders alert. An empty
            // result on load more keeps the list and shows a toast that everything is loaded.
            if (listOrder.size() == 0) {
                if (refresh) {
                    if (mOrderAdapter != null) {
                        mOrderAdapter.clear();
                    }
                    localityList.clear();
                    activity_my_orders_tv_no_orders_alert.setVisibility(View.VISIBLE);
                    activity_my_orders_refreshview.clearFootView();
                } else {
                    if (!refresh) {
                        Tools.showTextToast(getActivity(), "加载完了~~");
                    }
                }
            } else {
                activity_my_orders_tv_no_orders_alert.setVisibility(View.GONE);
                if (refresh) {
                    localityList.clear();
                    mOrderAdapter.clear();
                }
                // The adapter is always cleared and refilled with the whole accumulated list. For
                // example, 10 shown plus 10 loaded gives 20 in localityList, and all 20 go into
                // the adapter.
                mOrderAdapter.clear();
                localityList.addAll(listOrder);
                mOrderAdapter.addAll(localityList);
            }
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        if (getActivity() == null) return;
        loadFinish();
        if (dao.equals(orderDAO)) {
            Tools.showTextToast(getActivity(), dao.getErrorMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen gets the order number and the item id of the tapped row.
        Order order = mOrderAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
        intent.putExtra("baseOrderNo", order.getBaseOrderNo());
        intent.putExtra("itemId", order.getId());
        startActivity(intent);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refresh = true;
        orderDAO.refresh(mobile, PAGE, PAGE_NUM);
    }

    //上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refresh = false;
        if (localityList.size() > 0) {
            // Sends the id of the last loaded order so the next batch follows it; 0 is sent when
            // nothing is loaded yet.
            orderDAO.loadMoreData(mobile, PAGE, PAGE_NUM, localityList.get(localityList.size() - 1).getId());
        } else {
            orderDAO.loadMoreData(mobile, PAGE, PAGE_NUM, 0L);
        }
    }

    public void loadFinish() {
        // Both indicators are completed, whichever one started the request.
        activity_my_orders_refreshview.onFooterRefreshComplete();
        activity_my_orders_refreshview.onHeaderRefreshComplete();
    }


    private void registerBraodCast() {
        myBroadCast = new CancelOrderBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CANCLE_ORDER_BROAD);
        // Registered on the host activity, so onDestroy unregisters it there.
        getActivity().registerReceiver(myBroadCast, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myBroadCast != null) {
            getActivity().unregisterReceiver(myBroadCast);
        }
    }

    private class CancelOrderBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CANCLE_ORDER_BROAD.equals(intent.getAction())) {
                long itemId = intent.getLongExtra("itemId", 0L);

                for (int i = 0; i < localityList.size(); i++) {
                    // Every order with the matching id is marked CANCELLED, and the adapter
                    // redraws after each match.
                    if (itemId == localityList.get(i).getId().longValue()) {
                        localityList.get(i).setOrderStatus("CANCELLED");
                        mOrderAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page end and pause for "MyOrder", paired with the start and resume calls in
        // onResume.
        MobclickAgent.onPageEnd("MyOrder");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyOrder");
        MobclickAgent.onResume(getActivity());
    }
}
