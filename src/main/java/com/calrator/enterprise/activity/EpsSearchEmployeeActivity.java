/*
 * Searches company staff while the user types. Every text change sends the current text, as name
 * or mobile, with the company id from the stored EpsUser. The reply with action 0 is parsed from
 * respData.comMemberList into ListEntity objects and pushed into the adapter. initData must run
 * before any search, since it creates the adapter that replies refresh. Both initData and each
 * query need a logged-in EpsUser in MyApplication.
 */
package com.calrator.enterprise.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.adapter.EpsEmployeeAdapter;
import com.calrator.enterprise.bean.EpsMemberListInfo;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索员工
 */
public class EpsSearchEmployeeActivity extends EpsBaseActivity implements FetchDataFromNetListener{

    private LinearLayout activityepssearchemployee;
    private PullToRefreshListView listview;
    private RelativeLayout searchtextrelativelayout;
    private TextView oksearchtv;
    private EditText searchEt;
    private ImageView backIv;

    private EpsEmployeeAdapter epsEmployeeAdapter;//员工列表适配器

    private String memberId;

    /**
     * Holds the latest parsed result and is replaced on each successful reply.
     */
    private List<EpsMemberListInfo.ListEntity> listEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_search_employee);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        activityepssearchemployee = (LinearLayout) findViewById(R.id.activity_eps_search_employee);
        listview = (PullToRefreshListView)findViewById(R.id.listview);
        searchtextrelativelayout = (RelativeLayout) findViewById(R.id.search_text_relativelayout);
        oksearchtv = (TextView) findViewById(R.id.ok_search_tv);
        searchEt = (EditText) findViewById(R.id.searchEt);
        backIv = (ImageView) findViewById(R.id.backIv);
    }

    @Override
    protected void initData() {
        // Requires MyApplication to hold a logged-in EpsUser, otherwise this chain dereferences
        // null.
        memberId = String.valueOf(MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
        epsEmployeeAdapter = new EpsEmployeeAdapter(this);
        listview.setAdapter(epsEmployeeAdapter);
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deleting back to empty, so an empty string is
                // also sent as a query.
                queryEmployee();
            }
        });
    }

    //查询员工
    public void queryEmployee( ) {
        Map map = new HashMap();
        map.put("realnameMobile",searchEt.getText().toString());
        // The company id is put as returned by the getter, not converted to a string as memberId
        // is.
        map.put("member_companyId",MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("staffs.getQueryMobileandRealname", "param", map, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        //查询员工
        if (action == 0) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"),getResources().getString(R.string.respCode_success))) {
                // Two-level parse: respData is itself a JSON string whose comMemberList field
                // holds the array. If that list is missing, the adapter keeps its previous rows.
                listEntities = JSON.parseArray(JSON.parseObject(jsonObject.getString("respData")).getString("comMemberList"), EpsMemberListInfo.ListEntity.class);
                if(listEntities!=null){
                    epsEmployeeAdapter.refresh(listEntities);
                }
            } else {
                // On failure respData carries respMsg, which is shown when present.
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));
                if (jsonObject1 != null) {
                    ToastUtil.toastShort(this, jsonObject1.getString("respMsg"));
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {

    }
}
