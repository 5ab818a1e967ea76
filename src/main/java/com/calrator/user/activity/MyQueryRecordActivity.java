/*
 * Shows the saved query records in a swipeable list and lets the user open one, delete one or
 * clear all. Records are first read from the local database helper: guest rows are stored under
 * user id 0, and a logged-in user's rows under that user's id. For a logged-in user the list is
 * then refreshed from the server through GetQueryRecordDAO. Replies come back through onDataLoaded
 * and onDataFailed, which tell the three DAOs apart by equality. On a refresh, guest rows and
 * server rows are merged, deduplicated by order number, sorted and written back on a background
 * thread, and each change to stored records sends a TRACE_BROAD_CAST intent.
 */
package com.calrator.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.main.IndexFragment;
import com.calrator.user.R;
import com.calrator.user.adapter.MyQueryRecordAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.ClearQueryRecordDAO;
import com.calrator.user.dao.DeteleQueryRecordDAO;
import com.calrator.user.dao.GetQueryRecordDAO;
import com.calrator.user.db.MyQueryRecordDBHelper;
import com.calrator.user.entity.QueryRecord;
import com.calrator.user.util.ComparatorQuery;
import com.calrator.user.util.Tools;
import com.calrator.user.view.SwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles taps on list items and the adapter's slide-out delete button; the header's clear button
 * is routed through onClick.
 */
public class MyQueryRecordActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, MyQueryRecordAdapter.OnSenderDeleteItemClickListener {

    private SwipeListView activity_query_record_list;
    private MyQueryRecordAdapter mAdapter;
    /**
     * The shown code never changes page or pageNum, so every server query asks for page 1 of 10
     * records.
     */
    private int page = 1;
    private int pageNum = 10;
    private TextView head_tv_delete;
    private int userId = 0;
    private ClearQueryRecordDAO clearQueryDAO;
    private DeteleQueryRecordDAO deleteQueryDAO;
    private List<QueryRecord> queryList;
    private GetQueryRecordDAO queryRecordDAO;
    private MyQueryRecordDBHelper queryDB;
    /**
     * Holds the records last read from the database; server results are appended to it after each
     * successful load.
     */
    private List<QueryRecord> localList = new ArrayList<>();
    /**
     * Chooses between replacing the list with merged results (true) and appending a further page
     * as-is (false).
     */
    private boolean refresh = true;
    private String mobile;
    /**
     * positon and recordId carry a delete from the click to the server reply, where they pick the
     * row and the database entry to remove.
     */
    private int positon;
    private int recordId;
    /**
     * Written on the background thread; a value above zero triggers the broadcast.
     */
    long insert = 0;
    /**
     * Collects guest rows followed by server rows before they are deduplicated and sorted.
     */
    List<QueryRecord> refreshList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_query_record);
        super.initHeadActivity(this, "查询记录", 1);
        super.onCreate(arg0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_tv_delete:
                // The clear runs only from the positive button; cancel just closes the dialog.
                new AlertDialog.Builder(this).setMessage("确定要清空查询记录？")
                                             .setPositiveButton("确定",
                                                                new DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                                        DialogInterface dialog,
                                                                                        int which) {
                                                                        clearAllQueryRecord();

                                                                    }
                                                                })
                                             .setNegativeButton("取消", null)
                                             .show();

                break;
        }
    }

    @Override
    protected void initView() {
        mAdapter = new MyQueryRecordAdapter(MyQueryRecordActivity.this);
        mAdapter.setViewFlag(false);
        activity_query_record_list = (SwipeListView) findViewById(R.id.activity_query_record_list);
        mAdapter.setRightWidth(activity_query_record_list.getRightViewWidth());
        head_tv_delete = (TextView) findViewById(R.id.head_tv_delete);
        head_tv_delete.setText("清空");
    }

    @Override
    protected void setData() {
        // Without a login user, userId stays 0, the id under which guest records are stored, and
        // mobile stays null.
        if (MyApplication.getInstance()
                         .getLoginUser() != null) {
            mobile = MyApplication.getInstance()
                                  .getLoginUser()
                                  .getMobile();
            userId = MyApplication.getInstance()
                                  .getLoginUser()
                                  .getId();
        } else {
            this.userId = 0;
        }
        // Local records are loaded into the adapter before the adapter is attached to the list.
        getQueryRecord();
        activity_query_record_list.setAdapter(mAdapter);
    }

    @Override
    protected void setEvent() {
        activity_query_record_list.setOnItemClickListener(this);
        head_tv_delete.setOnClickListener(this);
        // 点击删除的点击事件
        mAdapter.setDeleteListener(this);
    }

    // 请求服务器清空记录
    private void clearAllQueryRecord() {
        if (MyApplication.getInstance()
                         .getLoginUser() == null) {
            // A guest clear removes only the local rows under id 0 and makes no server call.
            queryDB.deleteAll(0);
            sendBroadcast(new Intent(IndexFragment.TRACE_BROAD_CAST));
            mAdapter.clear();
            head_tv_delete.setVisibility(View.GONE);
            return;
        }
        // For a logged-in user the server clears first, keyed by mobile number; local rows are
        // removed in onDataLoaded only after it succeeds.
        clearQueryDAO = new ClearQueryRecordDAO();
        clearQueryDAO.requestForClearQueryRecord(mobile);
        clearQueryDAO.setResultListener(this);
    }

    // 请求服务器删除记录
    private void deleteQueryRecord(int searchRecordId) {
        // Only the server request starts here; the local row and the list item are removed in
        // onDataLoaded.
        deleteQueryDAO = new DeteleQueryRecordDAO();
        deleteQueryDAO.startRequestDelete(searchRecordId);
        deleteQueryDAO.setResultListener(this);
    }

    // 查看查询记录
    private void getQueryRecord() {
        queryRecordDAO = new GetQueryRecordDAO();
        queryList = new ArrayList<QueryRecord>();
        queryDB = MyQueryRecordDBHelper.getInstance(this);
        if (MyApplication.getInstance()
                         .getLoginUser() == null) {
            // Guests see only the ten most recent local rows, and logged-in users every row stored
            // under their id.
            localList = queryDB.queryRecently(0, 10);
        } else {
            localList = queryDB.queryAll(userId);
        }
        // The clear button is shown only when there is something to clear.
        if (localList.size() == 0) {
            head_tv_delete.setVisibility(View.GONE);
        } else {
            head_tv_delete.setVisibility(View.VISIBLE);
        }
        if (localList != null) {
            mAdapter.clear();
            queryList.addAll(localList);
            mAdapter.addAll(queryList);
        }
        // Logged-in users then ask the server for page 1, and the local rows already shown stay
        // until the reply replaces them.
        if (MyApplication.getInstance()
                         .getLoginUser() != null) {
            queryRecordDAO.refresh(MyApplication.getInstance()
                                                .getLoginUser()
                                                .getMobile(),
                                   page,
                                   pageNum);
            queryRecordDAO.setResultListener(this);
        }
    }

    // 数据加载成功
    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        // The replying DAO is matched against the fields, so each request's DAO must still be held
        // in its field when the reply arrives.
        if (dao.equals(queryRecordDAO)) {
            queryList = queryRecordDAO.getRequestSelectRecord();
            // An empty page on a refresh deletes the user's local rows. The merge below still
            // runs, because its else branch is taken whenever refresh is true, so guest rows come
            // back into the list.
            if (refresh && queryList.size() == 0) {
                head_tv_delete.setVisibility(View.GONE);
                if (mAdapter != null && queryDB != null) {
                    queryDB.deleteAll(MyApplication.getInstance()
                                                   .getLoginUser()
                                                   .getId());
                    mAdapter.clear();
                }
            }
            if (!refresh && queryList.size() == 0) {
                Tools.showTextToast(MyQueryRecordActivity.this, "没有更多数据了");
            } else {
                // 将本地查询的数据库和服务器返回的数据合并
                if (refresh) {
                    // Guest rows (id 0) go into refreshList ahead of server rows, so they win the
                    // duplicate check below.
                    List<QueryRecord> queryAll = queryDB.queryAll(0L);
                    refreshList.addAll(queryAll);
                }
                refreshList.addAll(queryList);
                if (refresh) {
                    mAdapter.clear();
                    if (localList != null) {
                        mAdapter.clear();
                        // Removes later entries whose order number matches an earlier one,
                        // scanning j downward so each removal does not shift indexes still to be
                        // checked. With [A, B, A2], where A2 shares A's number, i=0 removes index
                        // 2 and leaves [A, B].
                        for (int i = 0; i < refreshList.size(); i++) {
                            for (int j = refreshList.size() - 1; j > i; j--) {
                                if (refreshList.get(i)
                                               .getOrderNo()
                                               .equals(refreshList.get(j)
                                                                  .getOrderNo())) {
                                    refreshList.remove(j);
                                }
                            }
                        }
                        ComparatorQuery comparator = new ComparatorQuery();
                        Collections.sort(refreshList, comparator);
                        mAdapter.addAll(refreshList);
                    }
                    // Rewrites the user's stored rows off the main thread: the old rows are
                    // deleted, the merged list is inserted under userId, and the broadcast follows
                    // the insert.
                    new Thread() {
                        @Override
                        public void run() {
                            if (queryDB != null) {
                                queryDB.deleteAll(MyApplication.getInstance()
                                                               .getLoginUser()
                                                               .getId());
                                insert = queryDB.insert(userId, refreshList);
                                // 写入完成后再通知刷新
                                if (insert > 0) {
                                    Intent intent = new Intent(IndexFragment.TRACE_BROAD_CAST);
                                    sendBroadcast(intent);
                                }
                            }
                        }
                    }.start();
                } else {
                    // A non-refresh page is appended without merging, deduplication or storage.
                    mAdapter.addAll(queryList);
                }
                localList.addAll(queryList);
            }
        } else if (dao.equals(clearQueryDAO)) {// 服务器清空记录请求成功
            // After the server confirms, both the guest rows and the user's rows are removed
            // locally.
            List<QueryRecord> queryAll = queryDB.queryAll(0L);
            if (queryAll != null && queryAll.size() > 0) {
                queryDB.deleteAll(0);
            }
            queryDB.deleteAll(userId);
            Intent intent = new Intent(IndexFragment.TRACE_BROAD_CAST);
            sendBroadcast(intent);
            mAdapter.clear();
            head_tv_delete.setVisibility(View.GONE);
        } else if (dao.equals(deleteQueryDAO)) { // 服务器删除查询记录成功
            // Uses the recordId and positon saved when the delete was clicked.
            queryDB.delete(userId, recordId);
            // 服务器删除成功后刷新数据
            Intent intent = new Intent(IndexFragment.TRACE_BROAD_CAST);
            sendBroadcast(intent);
            mAdapter.delete(positon);
            activity_query_record_list.hiddenRight();

        }
    }

    // 请求或加载失败
    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        if (dao.equals(queryRecordDAO)) {
            // A failed load falls back to every local row stored under userId and shows the
            // server's error text.
            if (localList != null) {
                mAdapter.clear();
            }
            localList = queryDB.queryAll(userId);
            mAdapter.addAll(localList);

            Tools.showTextToast(MyQueryRecordActivity.this, dao.getErrorMessage());
        } else if (dao.equals(clearQueryDAO)) {
            Tools.showTextToast(MyQueryRecordActivity.this, dao.getErrorMessage());
        } else if (dao.equals(deleteQueryDAO)) {
            Tools.showTextToast(MyQueryRecordActivity.this, dao.getErrorMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,
                                   com.calrator.user.activity.MyQueryRecordDetailActivity.class);
        // The detail screen gets the order number, the company label, the note and the logo URL
        // from the tapped record.
        QueryRecord queryRecord = mAdapter.getItem(position);
        intent.putExtra("strOrderCode", queryRecord.getOrderNo());
        String strCNabbr;
        // A missing or empty abbreviation, or one holding the text "null", falls back to the company name.
        if (queryRecord.getStrCNabbr() != null && queryRecord.getStrCNabbr().length() > 0
                && !"null".equals(queryRecord.getStrCNabbr())) {
            strCNabbr = queryRecord.getStrCNabbr();
        } else {
            strCNabbr = queryRecord.getcName();
        }
        intent.putExtra("strCpay", strCNabbr);
        intent.putExtra("strNote", queryRecord.getNote());
        intent.putExtra("companyLogoUrl", queryRecord.getAppLogoUrl());
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page tracking that onResume starts.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page and session tracking for this screen.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    // 点击滑出的删除一条查询记录
    @Override
    public void onSenerDeleteItemClick(View v, int position) {
        positon = position;
        // Guests, and rows whose id is 0, are deleted only locally, by order number under both id
        // 0 and userId, and leave the list at once.
        if (MyApplication.getInstance()
                         .getLoginUser() == null
                || mAdapter.getItem(position)
                           .getId() == 0) {
            queryDB.deleteRecord(0, mAdapter.getItem(position)
                                            .getOrderNo());
            queryDB.deleteRecord(userId, mAdapter.getItem(position)
                                                 .getOrderNo());
            mAdapter.delete(positon);
            activity_query_record_list.hiddenRight();

        } else {
            // Otherwise the id and position are kept for onDataLoaded, which removes the row only
            // after the server confirms.
            recordId = mAdapter.getItem(position)
                               .getId();
            deleteQueryRecord(mAdapter.getItem(position)
                                      .getId());

        }

    }

}
