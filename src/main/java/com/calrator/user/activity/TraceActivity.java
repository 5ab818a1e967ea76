/*
 * Lets the user type a tracking number and pick a courier to trace it. Below the number field one
 * list shows either recent query records from the local database or the couriers suggested by a
 * lookup for the typed number. isCompanyNo records which of the two adapters is on the list, and
 * onItemClick reads it to pick the adapter whose item was tapped. The text watcher drives the
 * switch: eight or more characters start a lookup, and fewer bring back the recent records.
 * Tapping an item opens the detail screen, or the full courier list for the appended
 * choose-another entry.
 */
package com.calrator.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.MyQueryRecordAdapter;
import com.calrator.user.adapter.TraceExpressCompanyListAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.dao.GetAllCompanyLogisticsDAO;
import com.calrator.user.dao.GetTraceExpressCompanyDAO;
import com.calrator.user.db.MyQueryRecordDBHelper;
import com.calrator.user.entity.QueryRecord;
import com.calrator.user.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TraceActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private EditText fragment_trace_et_expressnumber;
    private Button fragment_trace_bt_scan;
    private ImageView fragment_trace_iv_clear;
    private ListView activity_trace_lv;

    private TraceExpressCompanyListAdapter mPopAdapter;
    private MyQueryRecordAdapter mQueryRecordAdapter; // 如果有最近查询记录,加载数据
    private ProgressBar progressBar;

    private MyQueryRecordDBHelper queryDB;
    private GetTraceExpressCompanyDAO getCompanyNameDAO;
    private GetAllCompanyLogisticsDAO companyDAO;

    private String traceExpressNumber;
    /**
     * True while activity_trace_lv shows mPopAdapter and false while it shows mQueryRecordAdapter;
     * any method that swaps the list adapter must set it to match, or onItemClick will read the
     * tapped position from the wrong adapter.
     */
    private boolean isCompanyNo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookup the base class makes
        // during its onCreate already finds this layout's views.
        setContentView(R.layout.activity_trace);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_trace_bt_scan:
                // The scan button only closes this screen.
                finish();
                break;
            case R.id.fragment_trace_iv_clear://删除文本框中的输入
                // Emptying the field fires the text watcher with length zero, which hides this
                // icon and brings back the recent records.
                fragment_trace_et_expressnumber.setText("");
                break;

        }
    }

    @Override
    protected void initView() {
        fragment_trace_et_expressnumber = (EditText) findViewById(R.id.fragment_trace_et_expressnumber);
        fragment_trace_et_expressnumber.setFocusable(true);
        fragment_trace_et_expressnumber.setFocusableInTouchMode(true);
        fragment_trace_bt_scan = (Button) findViewById(R.id.fragment_trace_bt_scan);
        fragment_trace_iv_clear = (ImageView) findViewById(R.id.fragment_trace_iv_clear);

        activity_trace_lv = (ListView) findViewById(R.id.activity_trace_lv);
        progressBar = (ProgressBar) findViewById(R.id.fragment_trace_progress);
    }

    @Override
    protected void setData() {
        mPopAdapter = new TraceExpressCompanyListAdapter(this);
        mQueryRecordAdapter = new MyQueryRecordAdapter(this);
        getRecentOrderSearchRecord();
        // A number passed in by the caller is put into the field and looked up at once, without
        // waiting for the user to type.
        traceExpressNumber = getIntent().getStringExtra("traceExpressNumber");
        if (traceExpressNumber != null) {
            fragment_trace_et_expressnumber.setText(traceExpressNumber);
            getCompanyExpress();
        }
    }

    @Override
    protected void setEvent() {
        fragment_trace_bt_scan.setOnClickListener(this);
        fragment_trace_et_expressnumber.addTextChangedListener(new MyTextChangedListener());
        activity_trace_lv.setOnItemClickListener(this);
        fragment_trace_iv_clear.setOnClickListener(this);
        activity_trace_lv.setOnScrollListener(this);
        fragment_trace_et_expressnumber.setKeyListener(new keyListener());
    }

    /**
     * 获取最近查询记录
     */
    private void getRecentOrderSearchRecord() {
        // The flag is cleared first so that onItemClick reads taps from mQueryRecordAdapter.
        isCompanyNo = false;
        queryDB = MyQueryRecordDBHelper.getInstance(this);
        List<QueryRecord> queryList = new ArrayList<QueryRecord>();
        // Records are queried under user id 0 when nobody is logged in, and under the logged-in
        // user's id otherwise.
        if (MyApplication.getInstance().getLoginUser() == null) {
            queryList = queryDB.queryRecently(0, 3);
        } else {
            queryList = queryDB.queryRecently(MyApplication.getInstance().getLoginUser().getId(), 3);
        }
        if (mQueryRecordAdapter != null)
            mQueryRecordAdapter.clear();
        if (queryList != null) {
            mQueryRecordAdapter.addAll(queryList);
            activity_trace_lv.setAdapter(mQueryRecordAdapter);
        }
    }

    public void getCompanyExpress() {
        // The trimmed number is captured here so both callbacks can tell whether the field still
        // holds the number this lookup was made for.
        final String expressNumber = fragment_trace_et_expressnumber.getText().toString().trim();
        new GetTraceExpressCompanyDAO(expressNumber, new GetTraceExpressCompanyDAO.SuccessCallback() {

            @Override
            public void onSuccess(List<QueryRecord> queryRecord) {
                // The progress bar and clear icon are reset before the staleness check, so they
                // are restored even when the result is thrown away.
                progressBar.setVisibility(View.GONE);
                fragment_trace_iv_clear.setVisibility(View.VISIBLE);
                // A result for an outdated number is dropped. If the lookup was for 12345678 and
                // the user has since typed 123456789, this response returns here and the newer
                // lookup fills the list.
                if (!expressNumber.equals(fragment_trace_et_expressnumber.getText().toString().trim()))
                    return;
                if (mPopAdapter != null) {
                    mPopAdapter.clear();
                }
                if (queryRecord != null) {
                    // An extra entry is appended after the suggestions. onItemClick matches its
                    // label text to open the full courier list instead of a trace.
                    queryRecord.add(new QueryRecord("选择其它快递公司"));
                    mPopAdapter.addAll(queryRecord);
                    activity_trace_lv.setAdapter(mPopAdapter);
                    isCompanyNo = true;
                }
            }
        }, new GetTraceExpressCompanyDAO.FailCallback() {

            @Override
            public void onFail() {
                progressBar.setVisibility(View.GONE);
                fragment_trace_iv_clear.setVisibility(View.VISIBLE);
                if (!expressNumber.equals(fragment_trace_et_expressnumber.getText().toString().trim()))
                    return;
                List<QueryRecord> list = new ArrayList<QueryRecord>();
                // When the lookup fails, a fixed list of five courier names is offered instead,
                // and no choose-another entry is appended.
                String[] company = new String[]{"顺丰快递", "申通快递", "圆通快递", "韵达快递", "中通快递"};
                for (int i = 0; i < company.length; i++) {
                    QueryRecord queryRecord = new QueryRecord(company[i]);
                    list.add(queryRecord);
                }
                mPopAdapter.clear();
                mPopAdapter.addAll(list);
                activity_trace_lv.setAdapter(mPopAdapter);
                isCompanyNo = true;
            }
        });
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        if (dao.equals(companyDAO)) {
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        // Only failures of getCompanyNameDAO raise a toast, which shows the DAO's error message.
        if (dao.equals(getCompanyNameDAO)) {
            Tools.showTextToast(this, dao.getErrorMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Neither branch changes isCompanyNo, so exactly one of the two blocks below runs for a
        // tap.
        if (isCompanyNo) {
            if (mPopAdapter.getItem(position).getStrCNabbr().contains("其它快递公司")) {
                Intent intent = new Intent(this, SelectAllCompanyActivity.class);
                intent.putExtra("activity", TAG);
                // The full courier list receives this screen's TAG and the typed number.
                intent.putExtra("strOrderCode", fragment_trace_et_expressnumber.getText().toString().trim());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MyQueryRecordDetailActivity.class);
                intent.putExtra("strOrderCode", fragment_trace_et_expressnumber.getText().toString().trim());
                intent.putExtra("strCpay", mPopAdapter.getItem(position).getStrCNabbr());
                intent.putExtra("type", "0");
                startActivity(intent);
                // The keyboard is hidden after the detail screen is started, using the window
                // token of whichever view currently has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        if (!isCompanyNo) {
            Intent intent = new Intent(this, MyQueryRecordDetailActivity.class);
            QueryRecord queryRecord = mQueryRecordAdapter.getItem(position);
            intent.putExtra("strOrderCode", queryRecord.getOrderNo());
            String strCNabbr; //公司简称为空时，取公司名称
            // A record whose abbreviation is null, empty or the literal text null falls back to
            // its full company name for strCpay.
            if (queryRecord.getStrCNabbr() != null && queryRecord.getStrCNabbr().length() > 0 && !"null".equals(queryRecord.getStrCNabbr()))
                strCNabbr = queryRecord.getStrCNabbr();
            else
                strCNabbr = queryRecord.getcName();
            intent.putExtra("strCpay", strCNabbr);
            intent.putExtra("strNote", queryRecord.getNote());
            intent.putExtra("companyLogoUrl", queryRecord.getAppLogoUrl());
            intent.putExtra("type", "0");
            startActivity(intent);
        }
        // The analytics event is counted for a tap in either mode, but only when
        // MyApplication.isDebug() is false.
        if (!MyApplication.isDebug())
            MobclickAgent.onEvent(this, "android_query_order");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd here pairs with the onPageStart in onResume under the same page name, so the
        // page's time is measured between resume and pause.
        MobclickAgent.onPageEnd("Trace");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Trace");
        MobclickAgent.onResume(this);

    }

    private class MyTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field hides the clear icon; showing it again is left to afterTextChanged.
            if (s.length() < 1) {
                fragment_trace_iv_clear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //当输入第2位时弹出清除按钮
            if (s.length() > 1) {
                //只有当进度条不显示（查询结束后）才显示清除按钮，避免清除按钮和查询按钮切换
                if (progressBar.getVisibility() == View.VISIBLE)
                    fragment_trace_iv_clear.setVisibility(View.GONE);
                else
                    fragment_trace_iv_clear.setVisibility(View.VISIBLE);
            }
            //当输入的快递单号不少于8位时 则去查询公司
            if (s.length() >= 8) {
                // Every edit that leaves eight or more characters starts a new lookup, so typing
                // 1234567890 sends lookups at the 8th, 9th and 10th character. The staleness check
                // in the callbacks applies only a response whose number still matches the field.
                getCompanyExpress();
            } else {
                // Dropping below eight characters, including clearing the field, swaps the list
                // back to the recent records.
                getRecentOrderSearchRecord();//显示最近查询记录
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当滚动后隐藏软键盘
        switch (scrollState) {
            // Both a fling and a finger-driven scroll hide the soft keyboard; any other scroll
            // state does nothing.
            case SCROLL_STATE_FLING://快速滑动时
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case SCROLL_STATE_TOUCH_SCROLL://触屏滑动时
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Restricts typing in the number field to the characters of the find_order_only_can_input
     * string resource, read afresh on each call to getAcceptedChars.
     */
    private class keyListener extends DigitsKeyListener {

        public int getInputType() {
            return 2;
        }

        @Override
        protected char[] getAcceptedChars() {
            return getResources().getString(R.string.find_order_only_can_input).toCharArray();
        }
    }
}
