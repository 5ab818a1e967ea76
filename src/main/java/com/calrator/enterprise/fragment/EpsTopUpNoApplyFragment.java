/*
 * Lists a company's top-up records requested with pay_application "0", lets the user tick rows,
 * and starts an invoice application for the ticked ones. Paging follows the applied list: refresh
 * fetches page 1, loadMoreData fetches pageNum, and onDataLoadSuccess replaces or appends adapter
 * data by action. Ticking is tracked in three places that must stay in step: payIdList, the
 * running totalMoney, and each row's checked flag in the adapter, while invoiceMoneyTv shows the
 * total. Both refresh and a result code of 2 for request 1 clear that selection before the list is
 * reloaded.
 */
package com.calrator.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsInvoiceApplyActivity;
import com.calrator.enterprise.adapter.TopUpRecordAdapter;
import com.calrator.enterprise.bean.RechargeRecord;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpsTopUpNoApplyFragment extends EpsBaseFragment implements FetchDataFromNetListener,TopUpRecordAdapter.MyTopUpListener{
    private RechargeRecord rechargeRecord;

    private LinearLayout invoiceLayout;
    private Button applyBtn;
    private TextView invoiceMoneyTv;
    private TextView mySelectTv;
    private LinearLayout activityepstopup;
    private PullToRefreshListView listview;

    private int pageSize = 15;
    private int total = 0;
    private int totalPageNum = 0;
    private int pageNum = 1;
    private int lastSzie = 0;
    private TopUpRecordAdapter topUpRecordAdapter;
    /**
     * Pay ids of the ticked rows as strings, in tick order; joined with commas when the apply
     * button is pressed.
     */
    private List<String> payIdList=new ArrayList<>();
    /**
     * Sum of the ticked rows' fees, kept in step with payIdList by the row click handler and reset
     * to 0 by refresh.
     */
    private double totalMoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_top_up,null);
        initFragmentInfo(view);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the applied list, this one shows the invoice bar, with its total and apply
        // button, on each resume.
        invoiceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(View view) {
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        mySelectTv = (TextView) view.findViewById(R.id.mySelectTv);
        applyBtn = (Button) view.findViewById(R.id.applyBtn);
        invoiceMoneyTv = (TextView) view.findViewById(R.id.invoiceMoneyTv);
        invoiceLayout = (LinearLayout) view.findViewById(R.id.invoiceLayout);
        mySelectTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        topUpRecordAdapter = new TopUpRecordAdapter(getActivity(),true);
        // Receives onSelectFinished callbacks from the adapter, a second path that updates the
        // label and payIdList.
        topUpRecordAdapter.setListener(this);
        listview.setAdapter(topUpRecordAdapter);
        refresh();
    }
    public void showView(){
        invoiceLayout.setVisibility(View.VISIBLE);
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
        applyBtn.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView orderNumTv = (ImageView) view.findViewById(R.id.orderNumTv);
                // The adapter index is position - 1, one less than the position this list reports;
                // the same offset is used again when the checked flag is written back.
                RechargeRecord.RespDataEntity.ListComPayInfoEntity item = (RechargeRecord.RespDataEntity.ListComPayInfoEntity) topUpRecordAdapter.getItem(position - 1);
                // The ImageView's tag holds the row's ticked state as a Boolean; the cast needs
                // that tag to be set before the first click.
                if (!(boolean) orderNumTv.getTag()) {//没有选中的状态下点击
                    payIdList.add(String.valueOf(item.getPay_id()));
                    // Adding BigDecimals built from the decimal strings keeps the sum exact to
                    // what is printed; for example 0.1 plus 0.2 gives 0.3 rather than the
                    // 0.30000000000000004 that plain double addition gives.
                    totalMoney = new BigDecimal(String.valueOf(totalMoney)).add(new BigDecimal(String.valueOf(item.getPay_total_fee()))).doubleValue();
                    orderNumTv.setImageResource(R.drawable.ic_checked);
                    orderNumTv.setTag(true);
                } else {//选中的状态下点击
                    if ((boolean) orderNumTv.getTag()) {
                        // A ticked row is only cleared while the total is above 0; with a total of
                        // 0 the tap leaves the row, the list and the total unchanged.
                        if (totalMoney > 0) {
                            payIdList.remove(String.valueOf(item.getPay_id()));
                            orderNumTv.setImageResource(R.drawable.ic_unchecked);
                            orderNumTv.setTag(false);
                            totalMoney = new BigDecimal(String.valueOf(totalMoney)).subtract(new BigDecimal(String.valueOf(item.getPay_total_fee()))).doubleValue();
                        }
                    }
                }
                // Shows the raw double, so a total of 100 displays as 100.0, not in the 0.00 form
                // that refresh sets.
                invoiceMoneyTv.setText(String.valueOf(totalMoney));
                // Copies the new tick state into the adapter's item at the same index, so the
                // adapter's data matches the icon.
                topUpRecordAdapter.getMoneyInfo().get(position - 1).setChecked((boolean) orderNumTv.getTag());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick; result code 2 clears
        // the selection and reloads the first page.
        if (requestCode==1&&resultCode==2){
            refresh();
            invoiceMoneyTv.setText("0.00");
            payIdList.clear();
            totalMoney=0;
        }
    }

    public void resetData(){
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.applyBtn:
                topUpRecordAdapter.getMoneyInfo();
                String payId = "";
                if (payIdList.size() > 0) {
                for (int i = 0; i < payIdList.size(); i++) {
                    // Separators go only between items, so ids 12, 15 and 20 become "12,15,20"; an
                    // empty list sends an empty string.
                    if (i < payIdList.size() - 1) {
                        payId += payIdList.get(i) + ",";
                    } else {
                        payId += payIdList.get(i);
                    }
                }
            }
            Intent intent=new Intent(getActivity(), EpsInvoiceApplyActivity.class);
            intent.putExtra("money",String.valueOf(totalMoney));
            intent.putExtra("payId",payId);
            // Started through the host activity with request code 1, the code onActivityResult
            // checks for.
            getActivity().startActivityForResult(intent,1);
                break;
        }
    }

    public void refresh(){
        // The selection is cleared before fetching because the first-page reply replaces the
        // adapter rows that the ids and total refer to.
        invoiceMoneyTv.setText("0.00");
        payIdList.clear();
        totalMoney=0;
        FetchRechargeRecords();
    }

    public void loadMoreData(){
        Map map = new HashMap();
        map.put("pageNum", pageNum);
        if (total <= 0) {
            refresh();
            return;
        } else {
            map.put("pageSize", pageSize);
        }
        map.put("pay_companyId",MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        map.put("pay_application","0");
        HttpFetchDataFromNet httpFetchDataFromNet=new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("invoice.listPayRecord","param",map,0,1);
    }

    public void FetchRechargeRecords(){
        Map map=new HashMap();
        map.put("pageNum",1);
        map.put("pageSize",pageSize);
        map.put("pay_companyId",MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
        map.put("pay_application","0");
        HttpFetchDataFromNet httpFetchDataFromNet=new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("invoice.listPayRecord","param",map,0,0);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (getActivity() == null) return;
        listview.onRefreshComplete();
        if(action==0){
            rechargeRecord= JSON.parseObject(JsonStr, RechargeRecord.class);
            if(TextUtils.equals(rechargeRecord.getRespCode(), getResources().getString(R.string.respCode_success))){
                if(rechargeRecord.getRespData()!=null&&rechargeRecord.getRespData().getListComPayInfo()!=null){
                    topUpRecordAdapter.refresh(rechargeRecord.getRespData());
                    total=rechargeRecord.getRespData().getTotal();
                    lastSzie = total % pageSize;
                    totalPageNum = total / pageSize;
                    if (lastSzie != 0) {
                        totalPageNum += 1;
                    }

                }
                // Unlike the applied list, page 2 is set on any successful reply, even when
                // respData is null.
                pageNum = 2;
            }else {
                ToastUtil.toastShort(getActivity(),"获取充值记录失败");
            }
        }
        if(action==1){
            rechargeRecord= JSON.parseObject(JsonStr,RechargeRecord.class);
            if(TextUtils.equals(rechargeRecord.getRespCode(), getResources().getString(R.string.respCode_success))){
                // Same late check as the applied list: with totalPageNum 3, pages 2 and 3 are
                // appended and the page 4 reply only shows the no-more-records toast, while
                // pageNum still advances.
                if (pageNum > totalPageNum) {
                    ToastUtil.toastShort(getActivity(),"没有更多记录");
                }else {
                    if(rechargeRecord.getRespData()!=null&&rechargeRecord.getRespData().getListComPayInfo()!=null)
                        topUpRecordAdapter.addAll(rechargeRecord.getRespData());
                }
                pageNum++;
            }else{
                ToastUtil.toastShort(getActivity(),"获取充值记录失败");
            }

        }
    }

    @Override
    public void onDataLoadFailed() {
        listview.onRefreshComplete();
    }



    @Override
    public void onSelectFinished(double money, String payId, boolean selected) {
        invoiceMoneyTv.setText(String.valueOf(money));
        if (selected){
            payIdList.add(payId);
        }else {
            payIdList.remove(payId);
        }
    }
}
