/*
 * Shows a company's paged top-up records in a pull-to-refresh list with the invoice bar kept
 * hidden. Pulling down calls refresh, which always asks for page 1, and pulling up calls
 * loadMoreData, which asks for pageNum. Both send the current company id and pay_application "1"
 * to invoice.listPayRecord, with this fragment as the listener. onDataLoadSuccess uses the action
 * value either to replace the adapter data and recompute the page count, or to append a page. The
 * fields total, totalPageNum and pageNum carry paging state between those calls.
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

public class EpsTopUpAppliedFragment extends EpsBaseFragment implements FetchDataFromNetListener {
    private RechargeRecord rechargeRecord;

    private LinearLayout invoiceLayout;
    private Button applyBtn;
    private TextView invoiceMoneyTv;
    private TextView mySelectTv;
    private LinearLayout activityepstopup;
    private PullToRefreshListView listview;

    /**
     * Paging state shared by the request methods and onDataLoadSuccess: total and totalPageNum
     * come from the last first-page reply, and pageNum is the next page loadMoreData will ask for.
     */
    private int pageSize = 15;
    private int total = 0;
    private int totalPageNum = 0;
    private int pageNum = 1;
    /**
     * Holds total % pageSize, used only to round the page count up when the last page is partial.
     */
    private int lastSzie = 0;
    private TopUpRecordAdapter topUpRecordAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_top_up,null);
        initFragmentInfo(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden again on every resume, not just in initView, so the invoice bar stays hidden
        // whenever this list comes back to the front.
        invoiceLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        invoiceLayout = (LinearLayout) view.findViewById(R.id.invoiceLayout);
        applyBtn = (Button) view.findViewById(R.id.applyBtn);
        invoiceMoneyTv = (TextView) view.findViewById(R.id.invoiceMoneyTv);
        mySelectTv = (TextView) view.findViewById(R.id.mySelectTv);
        invoiceLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The not-applied list builds the same adapter class with true and registers a selection
        // listener; neither is done here.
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

    public void refresh(){
        FetchRechargeRecords();
    }

    public void loadMoreData(){
        Map map = new HashMap();
        map.put("pageNum", pageNum);
        // Until a first page has arrived with a positive total there is nothing to page through,
        // so the call falls back to a full refresh and sends no page request.
        if (total <= 0) {
            refresh();
            return;
        } else {
            map.put("pageSize", pageSize);
        }
        map.put("pay_companyId",MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        // The not-applied list sends "0" here; this is the only request field that differs between
        // the two fragments.
        map.put("pay_application","1");
        HttpFetchDataFromNet httpFetchDataFromNet=new HttpFetchDataFromNet(this);
        // The trailing 1 sets this request apart from the first-page fetch, which passes 0,
        // matching the two action branches in onDataLoadSuccess.
        httpFetchDataFromNet.httpRequest2("invoice.listPayRecord","param",map,0,1);
    }

    public void FetchRechargeRecords(){
        Map map=new HashMap();
        map.put("pageNum",1);
        map.put("pageSize",pageSize);
        map.put("pay_companyId",MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        map.put("pay_application","1");
        HttpFetchDataFromNet httpFetchDataFromNet=new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("invoice.listPayRecord","param",map,0,0);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (getActivity() == null) return;
        // Stopped before any parsing, so the pull indicator clears even when the response code
        // reports failure.
        listview.onRefreshComplete();
        if(action==0){
            rechargeRecord= JSON.parseObject(JsonStr, RechargeRecord.class);
            if(TextUtils.equals(rechargeRecord.getRespCode(), getResources().getString(R.string.respCode_success))){
                if(rechargeRecord.getRespData()!=null){
                    if(rechargeRecord.getRespData().getListComPayInfo()!=null){
                        topUpRecordAdapter.refresh(rechargeRecord.getRespData());
                        total=rechargeRecord.getRespData().getTotal();
                        // Example: total 32 with pageSize 15 gives remainder 2 and 32 / 15 = 2
                        // full pages, so totalPageNum becomes 3; total 30 gives remainder 0 and
                        // stays at 2.
                        lastSzie = total % pageSize;
                        totalPageNum = total / pageSize;
                        if (lastSzie != 0) {
                            totalPageNum += 1;
                        }
                    }
                    // After a successful first page the next pull-up asks for page 2, even when
                    // the record list itself was null.
                    pageNum = 2;
                }
            }else {
                ToastUtil.toastShort(getActivity(),"获取充值记录失败");
            }
        }
        if(action==1){
            rechargeRecord= JSON.parseObject(JsonStr,RechargeRecord.class);
            if(TextUtils.equals(rechargeRecord.getRespCode(), getResources().getString(R.string.respCode_success))){
                // Checked after the page has already been fetched: with totalPageNum 3, pages 2
                // and 3 are appended, and the reply for page 4 only shows the no-more-records
                // toast.
                if (pageNum > totalPageNum) {
                    ToastUtil.toastShort(getActivity(),"没有更多记录");
                }else {
                    if(rechargeRecord.getRespData()!=null&&rechargeRecord.getRespData().getListComPayInfo()!=null)
                        topUpRecordAdapter.addAll(rechargeRecord.getRespData());
                }
                // Advances on every successful reply, including the no-more case, so later pulls
                // ask for ever higher pages until a refresh sets it back to 2.
                pageNum++;
            }else{
                ToastUtil.toastShort(getActivity(),"获取充值记录失败");
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Only stops the pull indicator; no message is shown and the paging fields are left
        // unchanged.
        listview.onRefreshComplete();
    }
}
