/*
 * Shows the logged-in user's orders in a pull-to-refresh list, reloading on pull-down and paging
 * on pull-up. initData creates the adapter and calls refresh right away. refresh and loadMoreData
 * both call commonService.orderList with user_id and pageNum. They pass action 0 or 1, which
 * onDataLoadSuccess uses to choose between replacing the rows and appending to them. pageNum is
 * the state shared between the two requests and the success handler.
 */
package com.calrator.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.adapter.EpsOrderAdapter;
import com.calrator.enterprise.bean.ComOrder;
import com.calrator.enterprise.fragment.EpsBaseFragment;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for displaying the user's orders
 */
public class PsnOrdersFragment extends EpsBaseFragment implements FetchDataFromNetListener {

    private PullToRefreshListView listview;
    private EpsOrderAdapter epsOrderAdapter;
    private TextView kdtPhoneTv;
    private ImageView backIv;
    private ComOrder comOrder;
    private Boolean showBack;

    private int pageSize = 8;
    private int total = 0;
    private int totalPageNum = 0;
    /**
     * Next page to request. A successful refresh sets it to 2, and each successful load advances it.
     */
    private int pageNum = 1;
    private int lastSzie = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_orders, null);
        initFragmentInfo(view);
        return view;
    }

    /**
     * The flag is stored so onResume can apply it again; backIv is still null if this is called
     * before the view is created.
     */
    public void showBackView(boolean showBack) {
        this.showBack = showBack;
        if (backIv != null) {
            if (showBack) {
                backIv.setVisibility(View.VISIBLE);
            } else {
                backIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // Applies the stored flag again, covering a showBackView call made while the view did not
        // exist yet.
        if (backIv != null) {
            if (showBack) {
                backIv.setVisibility(View.VISIBLE);
            } else {
                backIv.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        initToolbar(view, "订单列表", 0);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // BOTH enables pull-down and pull-up, which map to refresh and loadMoreData in initEvent.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        kdtPhoneTv = (TextView) view.findViewById(R.id.kdtPhoneTv);
        backIv = (ImageView)view.findViewById(R.id.back_iv);
    }

    @Override
    protected void initData() {
        epsOrderAdapter = new EpsOrderAdapter(getActivity());
        epsOrderAdapter.setTypeOrder("psn_order");
        listview.setAdapter(epsOrderAdapter);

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
        switch (v.getId()) {

        }
    }

    /**
     * refresh the page
     */
    public void refresh() {
        // Always asks for page 1, whatever pageNum holds; the result replaces the list.
        Map map = new HashMap();
        map.put("user_id", MyApplication.getInstance().getLoginUser().getId());
        map.put("pageNum", 1);
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Action 0 is the value onDataLoadSuccess handles as a refresh.
        httpFetchDataFromNet.httpRequest2("commonService.orderList", "param", map, 1, 0);
    }

    /**
     * load the next page from the server
     */
    public void loadMoreData() {
        Map map = new HashMap();
        map.put("user_id", MyApplication.getInstance().getLoginUser().getId());
        // For example, after a successful refresh pageNum is 2, so the first pull-up requests page
        // 2, and a successful load moves it to 3.
        map.put("pageNum", pageNum);
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Action 1 is the value onDataLoadSuccess handles as an appended page.
        httpFetchDataFromNet.httpRequest2("commonService.orderList", "param", map, 1, 1);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // Drops the result once detached, since getResources and the toasts need an attached
        // activity.
        if (getActivity() == null) return;
        if (action == 0) {
            // Stops the spinner before parsing, so it stops for error responses as well.
            listview.onRefreshComplete();
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            String respCode = jsonObject.getString("respCode");
            // Success means respCode equals the respCode_success string resource; any other code
            // goes to showErrorInfo.
            if (TextUtils.equals(respCode, this.getResources().getString(R.string.respCode_success))) {
                comOrder = JSON.parseObject(jsonObject.getString("respData"), ComOrder.class);
                // Page 1 now fills the list, so the next load requests page 2.
                pageNum = 2;
                // A null order list leaves the rows already shown untouched.
                if(comOrder.getOrderList()!=null){
                    epsOrderAdapter.refresh(comOrder.getOrderList());
                }
            }else{
                showErrorInfo(JsonStr);
            }
        }
        if (action == 1) {
            listview.onRefreshComplete();
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            String respCode = jsonObject.getString("respCode");
            if (TextUtils.equals(respCode, this.getResources().getString(R.string.respCode_success))) {
                comOrder = JSON.parseObject(jsonObject.getString("respData"), ComOrder.class);
                // Advancing only on success means a failed or rejected page is requested again
                // with the same number.
                pageNum++;
                if(comOrder.getOrderList()!=null){
                    epsOrderAdapter.addAll(comOrder.getOrderList());
                }
            }else{
                ToastUtil.toastShort(this.getActivity(),"获取订单列表失败");
                showErrorInfo(JsonStr);
            }
        }
    }



    public void showErrorInfo(String JsonStr) {
        // The message is read from respMsg inside the respData object; with no respData, no server
        // message is shown.
        JSONObject jsonObject1 = JSON.parseObject(JSON.parseObject(JsonStr).getString("respData"));
        if(jsonObject1!=null){
            ToastUtil.toastShort(this.getActivity(),jsonObject1.getString("respMsg"));
        }
    }
    @Override
    public void onDataLoadFailed() {
        // A network failure only ends the spinner; pageNum and the rows stay as they were.
        listview.onRefreshComplete();
    }
}
