/*
 * Lists the sender addresses of the logged-in member's company. Every resume re-requests them by
 * company id, and a successful response installs a new EpsSenderAddrAdapter on the ListView. The
 * add button opens EpsEditAddressActivity in "add_sender" mode, so an address added there appears
 * on the next resume.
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
import com.calrator.enterprise.adapter.EpsSenderAddrAdapter;
import com.calrator.enterprise.bean.EpsSenderAddr;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

public class EpsSenderAddrFragment extends EpsBaseFragment implements FetchDataFromNetListener {
    private ListView listview;
    private EpsSenderAddrAdapter epsAddressAdapter;
    private EpsSenderAddr epsSenderAddr;
    private Button addBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as the receiver-address fragment; only the adapter and request differ.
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
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the edit screen.
        fetchSenderAddress();
    }

    @Override
    protected void initEvent() {
        addBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                Intent i = new Intent(getActivity(), EpsEditAddressActivity.class);
                // "add_sender" tells the shared edit screen which kind of address it is creating.
                i.putExtra("type", "add_sender");
                startActivity(i);
                break;
            default:
                break;
        }
    }

    public void fetchSenderAddress() {
        Map params = new HashMap<>();
        // Must only be called with a logged-in user and company, as neither is null-checked. The
        // key is the company id, not the member id used for receiver addresses.
        params.put("comAddress_companyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());

        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("comAddress.comAddressList", "param", params, 0, 0);

    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (getActivity() == null) return;
        if (action == 0) {
            epsSenderAddr = JSON.parseObject(JsonStr, EpsSenderAddr.class);
            if (TextUtils.equals(epsSenderAddr.getRespCode(), getResources().getString(R.string.respCode_success))) {
                // The list is read from getAddressList. If it or respData is null, the previous
                // adapter stays; otherwise the adapter is rebuilt.
                if (epsSenderAddr.getRespData() != null && epsSenderAddr.getRespData().getAddressList() != null) {
                    epsAddressAdapter = new EpsSenderAddrAdapter(getActivity(), epsSenderAddr.getRespData().getAddressList());
                    listview.setAdapter(epsAddressAdapter);
                }
            } else {
                // A non-success respCode only shows a toast and leaves the current list unchanged.
                ToastUtil.toastShort(getActivity(), "获取寄件地址失败");
            }
        }
    }

    @Override
    public void onDataLoadFailed() {

    }
}
