/*
 * Shows the logged-in user's consume records in a pull-to-refresh list, ten per request. Pulling
 * the header calls refresh, which reloads the first page. Pulling the footer calls getMore, which
 * asks for the records after the last one shown. Both use one DAO and store the kind of load in
 * action. onDataLoaded reads action to either replace or extend the shared list, then ends both
 * refresh indicators.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.RechargeRecordAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.GetConsumeRecordDAO;
import com.calrator.user.entity.RechargeRecord;
import com.calrator.user.util.Tools;
import com.calrator.user.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录activity
 *
 */
public class ConsumeRecordActivity extends BaseActivity implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private GetConsumeRecordDAO getConsumeRecordDAO;
    private RechargeRecordAdapter adapter;
    private PullToRefreshView pullToRefreshView;
    private ImageView ivBack;
    private ListView listView;
    /**
     * The adapter holds this same list instance, so it is only changed in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private List<RechargeRecord> list = new ArrayList<RechargeRecord>();
    /**
     * 0 while a first-page reload runs and 1 while the next page is appended; refresh and getMore
     * set it, and onDataLoaded reads it when the result arrives.
     */
    private int action = 0;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout has to be in place before the findViewById calls in initView can find their
        // views.
        setContentView(R.layout.consume_record_list);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ivBack= (ImageView) findViewById(R.id.back);
        pullToRefreshView= (PullToRefreshView) findViewById(R.id.pull_to_refresh_consume_record);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        listView= (ListView) findViewById(R.id.consume_record_list);
    }

    @Override
    protected void setData() {
        // The adapter gets the list field itself, not a copy.
        adapter = new RechargeRecordAdapter(list, this, 1);
        listView.setAdapter(adapter);
        pullToRefreshView.headerRefreshing();
    }

    /*每页数据刷新*/
    private void refresh() {
        action = 0;
        if (getConsumeRecordDAO == null) {
            getConsumeRecordDAO = new GetConsumeRecordDAO();
        }
        getConsumeRecordDAO.setResultListener(this);
        // Unlike getMore, no orderId is sent, so this asks for the first page.
        getConsumeRecordDAO.request(new NameValue("pageNum", pageSize),
                new NameValue("userId",MyApplication.getInstance().getLoginUser().getId()));
    }

    /*获取分页数据*/
    private void getMore() {
        action = 1;
        if (getConsumeRecordDAO == null) {
            getConsumeRecordDAO = new GetConsumeRecordDAO();
        }
        getConsumeRecordDAO.setResultListener(this);
        // Needs at least one loaded record, because the last record's id is the cursor: with 25
        // records shown, the 25th record's id goes out as orderId and the next ten are requested.
        getConsumeRecordDAO.request(new NameValue("orderId", list.get(list.size() - 1).getId()),
                new NameValue("pageNum", pageSize),
                new NameValue("userId",MyApplication.getInstance().getLoginUser().getId()));
    }

    @Override
    protected void setEvent() {
       ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(ivBack)){
            finish();
        }
    }

    private void loadFinished() {
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refresh();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getMore();
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        // Results from other DAOs go only to the base class, but the refresh indicators are still
        // reset below.
        if (dao.equals(getConsumeRecordDAO)) {
            if (action == 0) {
                List<RechargeRecord> temp = getConsumeRecordDAO
                        .getRechargeRecord();
                // Clearing before addAll makes a reload replace the old rows instead of repeating
                // them.
                list.clear();
                list.addAll(temp);
                adapter.notifyDataSetChanged();
            } else if (action == 1) {
                List<RechargeRecord> temp = getConsumeRecordDAO
                        .getRechargeRecord();
                list.addAll(temp);
                adapter.notifyDataSetChanged();

                // Scrolls 60 pixels over 600 ms so the first appended rows come into view.
                listView.smoothScrollBy(60, 600);
            }
        }
        // Both header and footer are completed because either one may have started this load.
        loadFinished();
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        if (dao.equals(getConsumeRecordDAO)) {
            // The list keeps its previous rows; only the error message is shown.
            Tools.showTextToast(this, dao.getErrorMessage());
        }
        loadFinished();
    }
}
