/*
 * Lists the logged-in member's orders in a pull-to-refresh list that pages in both directions.
 * Pull-down calls refresh, which asks for page 1 with action 0. Pull-up calls loadMoreData, which
 * asks for pageNum with action 1. onDataLoadSuccess branches on that action: 0 passes rows to the
 * adapter's refresh and sets pageNum to 2, while 1 passes rows to addAll and advances pageNum.
 * Error replies toast the server message, and network failures only stop the spinner.
 */
package com.calrator.enterprise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.adapter.EpsOrderAdapter;
import com.calrator.enterprise.bean.ComOrder;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

public class EpsOrdersFragment extends EpsBaseFragment implements FetchDataFromNetListener {

    private PullToRefreshListView listview; //订单列表

    private TextView kdtPhoneTv;

    private EpsOrderAdapter epsOrderAdapter;

    private int pageSize = 8;

    private int total = 0;

    private int totalPageNum = 0;

    /**
     * Number of the next page to request; it starts at 1 and a successful refresh sets it to 2.
     */
    private int pageNum = 1;

    private int lastSzie = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and initFragmentInfo runs before it is returned,
        // so views, adapter and listeners are ready when the fragment shows it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_orders, null);
        initFragmentInfo(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        // 0 is the only bgcolor initToolbar acts on, so this wires the title and the back button.
        initToolbar(view, "订单列表", 0);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // BOTH enables pull-down and pull-up, which initEvent maps to refresh and loadMoreData.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        kdtPhoneTv = (TextView) view.findViewById(R.id.kdtPhoneTv);
    }

    @Override
    protected void initData() {
        epsOrderAdapter = new EpsOrderAdapter(getActivity());
        listview.setAdapter(epsOrderAdapter);
        // Runs after initView, so listview exists when the adapter is attached and the first page
        // is requested.
        refresh();
    }

    @Override
    protected void initEvent() {
        kdtPhoneTv.setOnClickListener(this);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // The request asks for the first page; a success reply then moves pageNum to
        // 2.
        Map<String, Object> map = new HashMap<String, Object>();
        // If the app-wide user or its respData is null, this line throws a NullPointerException
        // before any request is sent.
        map.put("memberId", MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
        map.put("pageNum", 1);

        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Final argument 0 routes the reply to the replacing branch of onDataLoadSuccess.
        httpFetchDataFromNet.httpRequest2("orders.orderList", "param", map, 0, 0);

    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberId", MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
        // pageNum changes only on a success reply, so a failed pull-up asks for the same page
        // again. For example, after a refresh it asks for 2; success then makes it 3.
        map.put("pageNum", pageNum);
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Final argument 1 routes the reply to the appending branch.
        httpFetchDataFromNet.httpRequest2("orders.orderList", "param", map, 0, 1);
    }

    /**
     * Holds the most recently parsed respData and is overwritten by each success reply.
     */
    private ComOrder comOrder;

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // Replies that arrive after the fragment has detached are dropped, since getResources and
        // the toast both need an attached activity.
        if (getActivity() == null) return;
        if (action == 0) {
            // The spinner stops before parsing, so it ends even if parsing the reply throws.
            listview.onRefreshComplete();
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                comOrder = JSON.parseObject(jsonObject.getString("respData"), ComOrder.class);
                if (comOrder.getOrderList() != null) {
                    epsOrderAdapter.refresh(comOrder.getOrderList());
                }
                // Only a success reply moves on, so the next pull-up asks for page 2.
                pageNum = 2;
            } else {
                showErrorInfo(JsonStr);
            }
        }
        if (action == 1) {
            listview.onRefreshComplete();
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                comOrder = JSON.parseObject(jsonObject.getString("respData"), ComOrder.class);
                // Advances even when orderList is null, so a page with no list still moves the
                // counter on: a request for page 3 that succeeds sets pageNum to 4.
                pageNum++;
                if (comOrder.getOrderList() != null) {
                    epsOrderAdapter.addAll(comOrder.getOrderList());
                }
            } else {
                showErrorInfo(JsonStr);
            }
        }
    }

    public void showErrorInfo(String JsonStr) {
        // respData is read as a nested object. If it has no respMsg, the toast is given null.
        com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(JSON.parseObject(JsonStr).getString("respData"));
        if (jsonObject1 != null) {
            ToastUtil.toastShort(getActivity(), jsonObject1.getString("respMsg"));
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Only the spinner stops; the list contents and pageNum stay as they were.
        listview.onRefreshComplete();
    }
}
