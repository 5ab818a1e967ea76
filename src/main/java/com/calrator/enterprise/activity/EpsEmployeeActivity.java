/*
 * Shows one employee's name, mobile number, spending for the month and the day, and a paged list
 * of their orders, all based on the member passed in the "member_data" extra. initData reads that
 * member, then starts the spending query and the first page of orders. Pulling down reruns refresh
 * and pulling up runs loadMoreData. All three requests report to onDataLoadSuccess, which tells
 * them apart by the number passed as the last argument: 0 for spending, 1 for the first page and 2
 * for the next page. pageNum and totalPageNum are shared by the refresh and load-more paths.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.enterprise.adapter.EpsOrderAdapter;
import com.calrator.enterprise.bean.ComOrder;
import com.calrator.enterprise.bean.EpsMemberListInfo;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

/*
    员工
 */
public class EpsEmployeeActivity extends EpsBaseActivity implements FetchDataFromNetListener{

    private LinearLayout activityepsemployee;
    private PullToRefreshListView  listview;
    private EpsOrderAdapter epsOrderAdapter;
    private ComOrder comOrder;
    /**
     * Used only to turn the server's total into a page count; the order requests themselves send
     * just a page number.
     */
    private int pageSize = 8;
    private int total = 0;
    private int totalPageNum = 0;
    /**
     * The next page loadMoreData asks for. A successful refresh resets it to 2, and each
     * successful load-more moves it forward by one.
     */
    private int pageNum = 1;
    private int lastSzie = 0;
    private Button editBtn;
    private TextView mobileTv;
    private TextView nameTv;
    /**
     * Every request reads the member id from here, so initData must set it before getComsuption,
     * refresh or loadMoreData run.
     */
    private EpsMemberListInfo.ListEntity memberData;
    /**
     * 本月消费
     */
    private TextView monthFeeTv;
    /**
     * 今日消費
     */
    private TextView dayFeeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_employee);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        initToolbar("员工", 0);
        activityepsemployee = (LinearLayout) findViewById(R.id.activity_eps_employee);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        monthFeeTv = (TextView) findViewById(R.id.monthFeeTv);
        dayFeeTv = (TextView) findViewById(R.id.dayFeeTv);
        editBtn = (Button) findViewById(R.id.editBtn);
        mobileTv = (TextView) findViewById(R.id.mobileTv);
        nameTv = (TextView) findViewById(R.id.nameTv);

    }

    @Override
    protected void initData() {
        //获取Intent
        memberData = (EpsMemberListInfo.ListEntity) getIntent().getSerializableExtra("member_data");

        nameTv .setText(memberData.getMember_realname());
        mobileTv.setText(memberData.getMember_mobile());

        //查询员工消费情况
        getComsuption();

        epsOrderAdapter = new EpsOrderAdapter(this);
        listview.setAdapter(epsOrderAdapter);
        // BOTH turns on the pull-down gesture (refresh) and the pull-up gesture (loadMoreData)
        // wired in initEvent.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The first page is requested only after the adapter is attached, so the action 1 response
        // has a list to fill.
        refresh();

    }

    /**
     * 获取消费情况
     */
    public void getComsuption(){
        Map map = new HashMap();
        map.put("member_id",memberData.getMember_id());
        map.put("role","user");
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // Action 0 routes the reply to the spending branch of onDataLoadSuccess.
        httpFetchDataFromNet.httpRequest2("staffs.getQueryConsumptionComMemberId","param",map,0,0);
    }

    /**
     * 加载更多订单数据
     */
    public void loadMoreData(){
        Map map = new HashMap();
        map.put("memberId",memberData.getMember_id());
        // pageNum is sent as it is and only advances when the reply succeeds, so a failed request
        // asks for the same page again next time.
        map.put("pageNum",pageNum);

        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("staffs.getOrderList", "param", map, 0, 2);

    }

    /**
     * 刷新员工订单列表
     */
    public void refresh(){
        Map map = new HashMap();
        map.put("memberId",memberData.getMember_id());
        // A refresh always asks for page 1 and leaves pageNum alone until the reply arrives.
        map.put("pageNum",1);

        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("staffs.getOrderList", "param", map, 0, 1);

    }

    @Override
    protected void initEvent() {
        editBtn.setOnClickListener(this);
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
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.editBtn:
                //编辑员工信息
                Intent editIntent = new Intent(EpsEmployeeActivity.this,EditEmployeeActivity.class);
                // Passes on the extra exactly as this activity received it, so the edit screen
                // sees the same member object.
                editIntent.putExtra("member_data",getIntent().getSerializableExtra("member_data"));
                // Request code 10 is what onActivityResult checks to handle the edit screen's
                // outcome.
                startActivityForResult(editIntent,10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result checks are separate ifs on request 10: result 11 closes this screen, and
        // result 12 only updates the displayed name from the returned "real_name" extra.
        if(requestCode == 10&&resultCode==11){
            //解除关联员工成功
            finish();
        }
            //编辑员工成功
        if(requestCode == 10 &&resultCode == 12){
            //监听返回值
            nameTv .setText(data.getStringExtra("real_name"));
        }


    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if(action==0){
            // Spending reply: on success, respData carries yueMoney and riMoney, which are shown
            // as the month and day amounts. On failure, a respMsg inside respData is shown if
            // respData parses to an object.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));
                String monthMoney = jsonObject1.getString("yueMoney");
                String dayMoney = jsonObject1.getString("riMoney");
                monthFeeTv.setText("本月消费："+monthMoney+"元");
                dayFeeTv.setText("今日消费"+dayMoney+"元");
            }else{
                com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));
                if(jsonObject1!=null){
                    ToastUtil.toastShort(this,jsonObject1.getString("respMsg"));
                }
            }
        }
        if (action == 1) {
            // The spinner is stopped before parsing, so it stops whether the reply reports success
            // or failure.
            listview.onRefreshComplete();

            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                // The order list replaces the adapter contents only when it is non-null; the page
                // count below is computed either way.
                comOrder = JSON.parseObject(jsonObject.getString("respData"), ComOrder.class);
                if (comOrder.getOrderList()!=null) {
                    epsOrderAdapter.refresh(comOrder.getOrderList());
                }

                // The value is treated as a count of orders and split into pages of 8. For
                // example, 17 gives 17 / 8 = 2 full pages with a remainder of 1, so totalPageNum
                // becomes 3.
                total = Integer.parseInt(comOrder.getTotalPageNum());

                lastSzie = total % pageSize;

                totalPageNum = total / pageSize;

                if(lastSzie != 0){
                    totalPageNum ++;
                }

                // Page 1 is now shown, so the next pull-up asks for page 2.
                pageNum = 2;
            }else{
                ToastUtil.toastShort(this, "获取订单列表失败");
            }

        }
        if (action == 2) {
            listview.onRefreshComplete();
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                JSON.parseObject(jsonObject.getString("respData"));
                // A load-more reply appends to the list instead of replacing it.
                comOrder = JSON.parseObject(jsonObject.getString("respData"), ComOrder.class);
                if (comOrder.getOrderList()!=null) {
                    epsOrderAdapter.addAll(comOrder.getOrderList());
                }
                pageNum++;

                // With totalPageNum 3: a refresh sets pageNum to 2; a load-more of page 2 makes it
                // 3, and 3 > 3 is false; a load-more of page 3 makes it 4, and the toast appears
                // after that last page is appended.
                if(pageNum > totalPageNum){
                    ToastUtil.toastShort(this,"没有更多订单");
                }

            }else{

                ToastUtil.toastShort(this,"获取订单列表失败");
            }

        }
    }

    @Override
    public void onDataLoadFailed() {
        // Stops the pull-to-refresh spinner on a network failure as well; otherwise it would keep
        // spinning.
        listview.onRefreshComplete();
        Toast.makeText(this, "网络请求异常", Toast.LENGTH_SHORT).show();
    }
}
