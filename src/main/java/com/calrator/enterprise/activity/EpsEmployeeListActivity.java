/*
 * Shows the enterprise's employees in a list with pull-down refresh and pull-up paging, and opens
 * the detail, manual-add, contact-add and search screens. refresh and loadMoreData both query by
 * the logged-in company's id. Their replies come back to onDataLoadSuccess as action 0 (replace
 * the list) or action 1 (append to it). pageNum is the shared cursor: a successful refresh sets it
 * to 2 and each successful load-more advances it. When either add screen returns RESULT_OK, the
 * list is refreshed. A static field exposes the live instance while it exists.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.adapter.EpsEmployeeAdapter;
import com.calrator.enterprise.bean.EpsMemberListInfo;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

/*
 * 员工列表 
 */
public class EpsEmployeeListActivity extends EpsBaseActivity implements FetchDataFromNetListener {

    private RelativeLayout activityepsemployeelist;
    private TextView handAddTv;
    private TextView contactAddTv;
    private PullToRefreshListView listView;
    private EpsMemberListInfo epsMemberListInfo;
    private EpsEmployeeAdapter epsEmployeeAdapter;
    private int pageSize = 10;
    private int total = 0;
    private int totalPageNum = 0;
    /**
     * Sent as "pageStar" by loadMoreData; after a successful refresh it is 2, and each successful
     * load-more adds 1.
     */
    private int pageNum = 1;
    private int lastSzie = 0;
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to this screen only while it is
     * alive.
     */
    public static EpsEmployeeListActivity epsEmployeeListActivity;
    private ImageView searchIv;
    private ImageView  backiv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_employee_list);
        initActivityInfo();
        epsEmployeeListActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points to this instance. If a newer instance has
        // already replaced it, that reference stays in place when the older one is destroyed.
        if (epsEmployeeListActivity == this) {
            epsEmployeeListActivity = null;
        }
    }

    @Override
    protected void initView() {
        activityepsemployeelist = (RelativeLayout) findViewById(R.id.activity_eps_employee_list);
        handAddTv = (TextView) findViewById(R.id.handAddTv);
        contactAddTv = (TextView) findViewById(R.id.contactAddTv);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        searchIv = (ImageView) findViewById(R.id.searchIv);
        backiv = (ImageView) findViewById(R.id.back_iv);
    }

    @Override
    protected void initData() {
        epsEmployeeAdapter = new EpsEmployeeAdapter(this);
        listView.setAdapter(epsEmployeeAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        refresh();

    }

    @Override
    protected void initEvent() {
        handAddTv.setOnClickListener(this);
        contactAddTv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        backiv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到员工详情界面
                startActivity(new Intent(EpsEmployeeListActivity.this,EpsEmployeeActivity.class).putExtra("member_data",(EpsMemberListInfo.ListEntity)parent.getItemAtPosition(position)));

            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
    public void onClick(View view) {
        switch (view.getId()) {
            //手动添加联系人
            case R.id.handAddTv:
                // Request codes 1 (manual add) and 2 (contact add) are both handled in
                // onActivityResult by refreshing.
                startActivityForResult(new Intent(this, EpsEmployeeHandAddActivity.class), 1);
                break;
            case R.id.contactAddTv:
                startActivityForResult(new Intent(this, ActivityAddFriends.class),2);
                break;
            //返回
            case R.id.back_iv:
                finish();
                break;
            case R.id.searchIv:
                // The search screen is opened without a request code, so returning from it does
                // not refresh this list.
                startActivity(new Intent(this, EpsSearchEmployeeActivity.class));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //手动添加员工回调
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refresh();
        }
        //添加通讯录
        if(requestCode == 2 &&resultCode == RESULT_OK){
            refresh();
        }


    }

    /**
     * 刷新员工列表
     */

    public void refresh() {
        Map map = new HashMap();
        map.put("member_companyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        // A refresh always asks for "pageStar" 1 with "pageEnd" 10, the same size loadMoreData
        // uses.
        map.put("pageStar", 1);
        map.put("pageEnd", pageSize);
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Action 0 makes onDataLoadSuccess replace the adapter contents instead of appending.
        httpFetchDataFromNet.httpRequest2("staff.getSelectCommemberPage", "param", map, 0, 0);
    }

    /**
     * 加载更多员工列表
     */
    public void loadMoreData() {
        Map map = new HashMap();
        map.put("member_companyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        // With pageNum 2 after a refresh, the first pull-up sends pageStar 2 and pageEnd 10; the
        // next one sends pageStar 3 if the previous reply succeeded.
        map.put("pageStar", pageNum);
        map.put("pageEnd", pageSize);
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("staff.getSelectCommemberPage", "param", map, 0, 1);
    }



    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (action == 0) {
            listView.onRefreshComplete();
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
               // The list replaces the adapter contents only when it is non-null, but pageNum is
               // reset to 2 either way.
               epsMemberListInfo = JSON.parseObject(jsonObject.getString("respData"), EpsMemberListInfo.class);
                if(epsMemberListInfo.getList()!=null){
                    epsEmployeeAdapter.refresh(epsMemberListInfo.getList());
                }
                total = epsMemberListInfo.getTotal();

                pageNum = 2;

            }else{
                ToastUtil.toastShort(this, "获取员工列表失败");
            }

        }

        if (action == 1) {
            listView.onRefreshComplete();
            JSONObject jsonObject = JSON.parseObject(JsonStr);

            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                epsMemberListInfo = JSON.parseObject(jsonObject.getString("respData"),EpsMemberListInfo.class);
                // pageNum advances even when the returned page is empty, so each further pull-up
                // asks for a page after that one.
                pageNum++;
                //如果判断列表为空，则不加载更多数据
                if(epsMemberListInfo.getList()==null||epsMemberListInfo.getList().size()==0){
                  ToastUtil.toastShort(this,"没有更多员工");
                }else{
                    epsEmployeeAdapter.addAll(epsMemberListInfo.getList());
                }

            }else{
                ToastUtil.toastShort(this, "获取员工列表失败");
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Only stops the pull-to-refresh spinner; unlike the other screens, no message is shown on
        // a network failure.
        listView.onRefreshComplete();
    }
}
