/*
 * Lists the logged-in member's receiver addresses. Every resume re-requests the list by member id,
 * and a successful response installs a fresh EpsReceiverAddrAdapter on the ListView. The add
 * button opens EpsEditAddressActivity in "add_receiver" mode, and the resume that follows closing
 * that screen reloads the list.
 */
package com.calrator.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsEditAddressActivity;
import com.calrator.enterprise.adapter.EpsReceiverAddrAdapter;
import com.calrator.enterprise.bean.EpsReceiverAddr;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

public class EpsReceiverAddrFragment extends EpsBaseFragment implements FetchDataFromNetListener {
    private ListView listview;
    private EpsReceiverAddr epsReceiverAddr;
    private EpsReceiverAddrAdapter epsReceiverAddrAdapter;
    private Button addBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the sender-address fragment, which is why both look up the same
        // listview and addBtn ids.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_sender_addr, null);
        initFragmentInfo(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        addBtn = (Button) view.findViewById(R.id.addBtn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        addBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the list after returning from the edit
        // screen.
        fetchReceiverAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                Intent i = new Intent(getActivity(), EpsEditAddressActivity.class);
                // The "type" extra selects receiver mode. The sender fragment opens the same
                // activity with "add_sender".
                i.putExtra("type", "add_receiver");
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Must only be called with a logged-in EpsUser, as the member id is read without a null check.
     * Receiver addresses are keyed by member id, while sender addresses are keyed by company id.
     */
    public void fetchReceiverAddress() {
        Map params = new HashMap<>();
        params.put("com_receiverAddressMemberId", MyApplication.getInstance().getEpsUser().getRespData().getMember_id());

        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("comReceiverAddress.comAddressList", "param", params, 0, 0);

    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (getActivity() == null) return;
        if (action == 0) {
            epsReceiverAddr = JSON.parseObject(JsonStr, EpsReceiverAddr.class);
            if (TextUtils.equals(epsReceiverAddr.getRespCode(), getResources().getString(R.string.respCode_success))) {
                // A successful response with null respData or a null list leaves the previous
                // adapter in place. Otherwise a new adapter replaces the old one on every load.
                if (epsReceiverAddr.getRespData() != null && epsReceiverAddr.getRespData().getList() != null) {
                    epsReceiverAddrAdapter = new EpsReceiverAddrAdapter(getActivity(), epsReceiverAddr.getRespData().getList());
                    listview.setAdapter(epsReceiverAddrAdapter);
                }
            } else {
                ToastUtil.toastShort(getActivity(), "获取收件地址失败");
            }
        }
    }

    @Override
    public void onDataLoadFailed() {

    }
}
