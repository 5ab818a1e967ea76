/*
 * Lists the logged-in user's recharge records in a pull-to-refresh list and opens the invoice
 * application screen on request. refresh starts the header indicator and sends one
 * GetRechargeRecordDAO request keyed by the user's id. The reply comes back through onDataLoaded
 * or onDataFailed, and both end by clearing the indicators through loadFinished. A header pull
 * runs refresh again, while a footer pull only clears the indicators and requests nothing more.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.RechargeRecordAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.GetRechargeRecordDAO;
import com.calrator.user.entity.RechargeRecord;
import com.calrator.user.util.Tools;
import com.calrator.user.view.PullToRefreshView;

import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private ImageView ivBack;
    private PullToRefreshView pullToRefreshView;
    private ListView listView;
    private TextView tvApplyInvoice;                         //申请发票
    private RechargeRecordAdapter adapter;
    private GetRechargeRecordDAO getRechargeRecordDAO;
    private List<RechargeRecord> list;
    private int action = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views already exist if the base class
        // looks them up during its own onCreate.
        setContentView(R.layout.recharge_record_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ivBack = (ImageView)findViewById(R.id.back);
        pullToRefreshView = (PullToRefreshView)findViewById(R.id.pull_to_refresh_recharge_record);
        pullToRefreshView.lock();
        listView = (ListView)findViewById(R.id.recharge_record_list);
        tvApplyInvoice = (TextView)findViewById(R.id.apply_invoice);
    }

    @Override
    protected void setData() {
        refresh();
    }

    @Override
    protected void setEvent() {
        ivBack.setOnClickListener(this);
        tvApplyInvoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(ivBack)) {
            finish();
        }else if (v.equals(tvApplyInvoice)){
            Intent intent = new Intent(this,InvoiceApplyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 刷新列表
     */
    private void refresh() {
        // The header spinner is shown first and stays until loadFinished runs from one of the
        // result callbacks.
        pullToRefreshView.headerRefreshing();
        // The DAO is created once and reused, so later refreshes can still be matched by identity
        // in onDataLoaded and onDataFailed.
        if (getRechargeRecordDAO == null) {
            getRechargeRecordDAO = new GetRechargeRecordDAO();
        }
        getRechargeRecordDAO.setResultListener(this);
        getRechargeRecordDAO.request(new NameValue("userId", MyApplication.getInstance().getLoginUser().getId()));
    }

    private void loadMore() {

    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        // Replies from other DAOs reach this callback too, so only the recharge DAO's reply fills
        // the list, while loadFinished still runs for any of them.
        if(dao.equals(getRechargeRecordDAO)){
            list = getRechargeRecordDAO.getRechargeRecord();
            for(RechargeRecord rr : list){
                Log.i(TAG,rr.toString());
            }
            // A new adapter is built from the full result on every successful load, so the rows
            // are replaced rather than appended to.
            adapter = new RechargeRecordAdapter(list,this,0);
            listView.setAdapter(adapter);
        }
        loadFinished();
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        if(dao.equals(getRechargeRecordDAO)){
            Tools.showTextToast(this,dao.getErrorMessage());
        }
        loadFinished();
    }

    private void loadFinished() {
        // Both indicators are cleared because this runs after header and footer pulls alike.
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refresh();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadFinished();
    }
}
