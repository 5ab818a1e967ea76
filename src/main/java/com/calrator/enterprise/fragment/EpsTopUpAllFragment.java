/*
 * Shows a paged list of the company's payment records, with pull-down refresh and pull-up loading.
 * refresh always asks for page 1 as action 0, which replaces the adapter's contents and derives
 * totalPageNum from total. loadMoreData asks for pageNum as action 1, which appends the records
 * and advances pageNum. pageNum, total and totalPageNum are shared by the two response branches,
 * so later pages are requested by number only after a refresh has succeeded. The invoice panel in
 * the layout is hidden on every resume.
 */
package com.calrator.enterprise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.adapter.TopUpRecordAdapter;
import com.calrator.enterprise.bean.RechargeRecord;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

public class EpsTopUpAllFragment extends EpsBaseFragment implements FetchDataFromNetListener {
    private PullToRefreshListView listview;
    private TopUpRecordAdapter topUpRecordAdapter;
    private RechargeRecord rechargeRecord;
    /**
     * Records per request, and the divisor used to derive totalPageNum.
     */
    private int pageSize = 15;
    private int total = 0;
    private int totalPageNum = 0;
    /**
     * Next page a pull-up will request. Each successful refresh sets it to 2, and each successful
     * load-more response increases it by one.
     */
    private int pageNum = 1;
    /**
     * Remainder of total divided by pageSize; a non-zero value means the last page is only partly
     * filled.
     */
    private int lastSzie = 0;
    private Button applyBtn;
    private LinearLayout invoiceLayout;
    private TextView mySelectTv;
    private TextView invoiceMoneyTv;
    private LinearLayout activityepstopup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_top_up, null);
        initFragmentInfo(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        invoiceLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // BOTH enables pull-down and pull-up, which the listener in initEvent maps to refresh and
        // loadMoreData.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        applyBtn = (Button) view.findViewById(R.id.applyBtn);
        invoiceMoneyTv = (TextView) view.findViewById(R.id.invoiceMoneyTv);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        mySelectTv = (TextView) view.findViewById(R.id.mySelectTv);
        invoiceLayout = (LinearLayout) view.findViewById(R.id.invoiceLayout);
    }

    @Override
    protected void initData() {
        // The adapter is created once; both response branches update it in place rather than
        // replacing it.
        topUpRecordAdapter = new TopUpRecordAdapter(getActivity(), false);
        listview.setAdapter(topUpRecordAdapter);
        refresh();
    }

    @Override
    protected void initEvent() {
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

    }

    /**
     * Page 1 is requested, and the action-0 response replaces the adapter contents instead of
     * appending; pageNum is set only when that response succeeds.
     */
    public void refresh() {
        FetchRechargeRecords();
    }

    public void loadMoreData() {
        Map params = new HashMap<>();
        params.put("pageNum", pageNum);
        // Until a refresh reports a positive total, a pull-up loads page 1 as a refresh does.
        if (total <= 0) {
            FetchRechargeRecords();
            return;
        } else {
            params.put("pageSize", pageSize);
        }
        // The same company id and pay_application "-1" as in FetchRechargeRecords, so appended
        // pages continue the same filtered list.
        params.put("pay_companyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        params.put("pay_application", "-1");
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Action 1 marks this as an append in onDataLoadSuccess.
        httpFetchDataFromNet.httpRequest2("invoice.listPayRecord", "param", params, 0, 1);
    }

    public void FetchRechargeRecords() {
        Map params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", pageSize);
        params.put("pay_companyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        params.put("pay_application", "-1");
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Action 0 marks this as a replace in onDataLoadSuccess.
        httpFetchDataFromNet.httpRequest2("invoice.listPayRecord", "param", params, 0, 0);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (getActivity() == null) return;
        // Stops the pull indicator before parsing, for either action, so it also stops when the
        // server reports an error.
        listview.onRefreshComplete();
        if (action == 0) {
            rechargeRecord = JSON.parseObject(JsonStr, RechargeRecord.class);
            if (TextUtils.equals(rechargeRecord.getRespCode(), getResources().getString(R.string.respCode_success))) {
                if (rechargeRecord.getRespData() != null && rechargeRecord.getRespData().getListComPayInfo() != null) {
                    topUpRecordAdapter.refresh(rechargeRecord.getRespData());
                    total = rechargeRecord.getRespData().getTotal();
                    // Example: total 31 with pageSize 15 gives lastSzie 1 and totalPageNum 2,
                    // raised to 3. Total 30 gives remainder 0 and stays at 2 pages. Total 0 gives
                    // 0 pages.
                    lastSzie = total % pageSize;
                    totalPageNum = total / pageSize;
                    if (lastSzie != 0)
                        totalPageNum++;
                }
                // Set on any success code, even when respData or its list is null and nothing was
                // loaded.
                pageNum = 2;
            } else {
                ToastUtil.toastShort(getActivity(), "获取充值记录失败");
            }
        }
        if (action == 1) {
            rechargeRecord = JSON.parseObject(JsonStr, RechargeRecord.class);
            if (TextUtils.equals(rechargeRecord.getRespCode(), getResources().getString(R.string.respCode_success))) {
                // pageNum is the page just loaded; only past the last page is there nothing more
                if (pageNum > totalPageNum) {
                    ToastUtil.toastShort(getActivity(), "没有更多记录");
                } else {
                    if (rechargeRecord.getRespData() != null && rechargeRecord.getRespData().getListComPayInfo() != null) {
                        topUpRecordAdapter.addAll(rechargeRecord.getRespData());
                    }
                }
                // Increased on the "no more" path too, so each further pull asks for a later page.
                // Example: with 3 pages, pulls load pages 2 and 3; the third pull requests page 4,
                // toasts, and leaves pageNum at 5.
                pageNum++;
            } else {
                ToastUtil.toastShort(getActivity(), "获取充值记录失败");
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Only stops the indicator. No toast is shown and pageNum is unchanged, so the next pull
        // requests the same page again.
        listview.onRefreshComplete();
    }
}
