/*
 * Shows the enterprise user's profile page. Each time it resumes, it reads the logged-in user from
 * MyApplication, fills in the name and mobile number, and shows the admin-only rows when the role
 * is "admin". It then sends two requests: one for the company balance and limit, and one for this
 * month's and today's spending. Both responses come back through onDataLoadSuccess and are told
 * apart by the action code (0 or 1) given as the last argument of httpRequest2. The balance
 * response is kept in comMoney so that the top-up button can pass the balance, member id and
 * company id to RechargeActivity. With no logged-in user, only the login link is shown and no
 * request is sent.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsAddressListActivity;
import com.calrator.enterprise.activity.EpsEmployeeListActivity;
import com.calrator.enterprise.activity.EpsHelpActivity;
import com.calrator.enterprise.activity.EpsLoginActivity;
import com.calrator.enterprise.activity.EpsOrdersActivity;
import com.calrator.enterprise.activity.EpsTopUpRecordActivity;
import com.calrator.enterprise.bean.ComMoney;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.enterprise.view.CircleImageView;
import com.calrator.user.R;
import com.calrator.user.activity.RechargeActivity;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

public class EpsPersonalFragment extends EpsBaseFragment implements FetchDataFromNetListener {
    private TextView epsExitLoginTv;
    private LinearLayout epsTopUpRecordLayout;
    private LinearLayout espAddressLayout;
    private LinearLayout epsOrderLayout;
    private TextView highMoneyTv;
    private TextView usableMoneyTv;
    private Button TopUpBtn;
    private TextView mobileTv;
    private TextView nameTv;
    private CircleImageView personIv;
    private LinearLayout helpLayout;
    private LinearLayout employeeLayout;
    private TextView monthFeeTv;
    private TextView dayFeeTv;
    private TextView loginTv;
    private RelativeLayout showLoginLayout;
    /**
     * Parsed action-0 response. It stays null until a balance response arrives, and the top-up
     * click does nothing while it or its nested company is missing.
     */
    private ComMoney comMoney;
    private View line2;
    private View line1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes of the layout's root are not
        // applied. The view is then handed to initFragmentInfo.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eps_personal, null);
        initFragmentInfo(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        initToolbar(view, "个人中心", 0);
        epsExitLoginTv = (TextView) view.findViewById(R.id.epsExitLoginTv);
        epsTopUpRecordLayout = (LinearLayout) view.findViewById(R.id.epsTopUpRecordLayout);
        espAddressLayout = (LinearLayout) view.findViewById(R.id.espAddressLayout);
        epsOrderLayout = (LinearLayout) view.findViewById(R.id.epsOrderLayout);
        highMoneyTv = (TextView) view.findViewById(R.id.highMoneyTv);
        usableMoneyTv = (TextView) view.findViewById(R.id.usableMoneyTv);
        TopUpBtn = (Button) view.findViewById(R.id.TopUpBtn);
        mobileTv = (TextView) view.findViewById(R.id.mobileTv);
        nameTv = (TextView) view.findViewById(R.id.nameTv);
        personIv = (CircleImageView) view.findViewById(R.id.personIv);
        helpLayout = (LinearLayout) view.findViewById(R.id.helpLayout);
        employeeLayout = (LinearLayout) view.findViewById(R.id.employeeLayout);
        monthFeeTv = (TextView) view.findViewById(R.id.monthFeeTv);
        dayFeeTv = (TextView) view.findViewById(R.id.dayFeeTv);
        loginTv = (TextView) view.findViewById(R.id.loginTv);
        showLoginLayout = (RelativeLayout) view.findViewById(R.id.showLoginLayout);
        line2 = view.findViewById(R.id.line2);
        line1 = view.findViewById(R.id.line1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so coming back from EpsLoginActivity after
        // logging in switches to the profile and starts the requests.
        if (MyApplication.getInstance().getEpsUser() != null) {
            nameTv.setText(MyApplication.getInstance().getEpsUser().getRespData().getMember_realname());
            mobileTv.setText(MyApplication.getInstance().getEpsUser().getRespData().getMember_mobile());
            showLoginLayout.setVisibility(View.VISIBLE);
            loginTv.setVisibility(View.GONE);
            // Only a role exactly equal to "admin" shows employee management, top-up records and
            // their two divider lines. Any other value, including null, hides all four.
            if (TextUtils.equals(MyApplication.getInstance().getEpsUser().getRespData().getMember_role(), "admin")) {
                employeeLayout.setVisibility(View.VISIBLE);
                epsTopUpRecordLayout.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
            } else {
                employeeLayout.setVisibility(View.GONE);
                epsTopUpRecordLayout.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            // Action-0 request for the member's company balance and spending limit. Its response
            // is stored in comMoney.
            Map params = new HashMap<>();
            params.put("member_id", MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
            HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
            httpFetchDataFromNet.httpRequest2("staff.getCommemberById", "param", params, 0, 0);
            // Action-1 request, sent in the same resume right after the balance request.
            getComsuption();
        } else {
            showLoginLayout.setVisibility(View.GONE);
            loginTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must only be called with a logged-in EpsUser, because it reads the member id without a null
     * check; onResume calls it only from its logged-in branch. The role is sent as "admin"
     * whatever the user's own role is.
     */
    public void getComsuption() {
        Map params2 = new HashMap<>();
        params2.put("member_id", MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
        params2.put("role", "admin");
        HttpFetchDataFromNet httpFetchDataFromNet2 = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet2.httpRequest2("staffs.getQueryConsumptionComMemberId", "param", params2, 0, 1);
    }

    @Override
    protected void initEvent() {
        epsTopUpRecordLayout.setOnClickListener(this);
        espAddressLayout.setOnClickListener(this);
        epsOrderLayout.setOnClickListener(this);
        highMoneyTv.setOnClickListener(this);
        usableMoneyTv.setOnClickListener(this);
        TopUpBtn.setOnClickListener(this);
        nameTv.setOnClickListener(this);
        personIv.setOnClickListener(this);
        epsExitLoginTv.setOnClickListener(this);
        employeeLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        loginTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own activity. The name, avatar and the two money labels are
        // registered for clicks but fall to default and do nothing.
        switch (v.getId()) {
            case R.id.loginTv:
                startActivity(new Intent(getActivity(), EpsLoginActivity.class));
                break;
            case R.id.TopUpBtn:
                // Ignores the button until a balance response with a company has arrived, so
                // RechargeActivity never opens without a balance and ids.
                if (comMoney == null || comMoney.getRespData() == null || comMoney.getRespData().getMember_company() == null) {
                    break;
                }
                Intent i = new Intent(getActivity(), RechargeActivity.class);
                // Balance, member id and company id come from the last balance response, not the
                // cached user, so they are only as fresh as the last resume.
                i.putExtra("balance", String.valueOf(comMoney.getRespData().getMember_company().getCompany_balance()));
                i.putExtra("order_type_key", "enterprise");
                i.putExtra("member_id", String.valueOf(comMoney.getRespData().getMember_id()));
                i.putExtra("company_id", String.valueOf(comMoney.getRespData().getMember_company().getCompany_id()));
                startActivity(i);
                break;
            case R.id.employeeLayout:
                startActivity(new Intent(getActivity(), EpsEmployeeListActivity.class));
                break;
            case R.id.epsOrderLayout:
                startActivity(new Intent(getActivity(), EpsOrdersActivity.class));
                break;
            case R.id.espAddressLayout:
                startActivity(new Intent(getActivity(), EpsAddressListActivity.class));
                break;
            case R.id.epsTopUpRecordLayout:
                startActivity(new Intent(getActivity(), EpsTopUpRecordActivity.class));
                break;
            case R.id.helpLayout:
                startActivity(new Intent(getActivity(), EpsHelpActivity.class));
                break;
            case R.id.epsExitLoginTv:
                // Clears the login through MyApplication, then closes the host activity. Execution
                // then falls through into default, which only breaks.
                MyApplication.getInstance().epsExitLogin();
                getActivity().finish();
            default:
                break;
        }
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // A response can arrive after the fragment is detached; getResources would then throw, so
        // the result is dropped.
        if (getActivity() == null) return;
        if (action == 0) {
            comMoney = JSON.parseObject(JsonStr, ComMoney.class);
            // Success means respCode equals the app's success string resource. The balance and
            // limit are then shown through String.valueOf.
            if (TextUtils.equals(comMoney.getRespCode(), getResources().getString(R.string.respCode_success))) {
                usableMoneyTv.setText(String.valueOf(comMoney.getRespData().getMember_company().getCompany_balance()));
                highMoneyTv.setText(String.valueOf(comMoney.getRespData().getMember_company().getCompany_moneyLimit()));
            } else {
                ToastUtil.toastShort(getActivity(), "获取金额失败");
            }
        }
        if (action == 1) {
            // Parsed as a generic JSONObject. respData is read as a string and parsed a second
            // time, and yueMoney and riMoney fill the month and day labels. A missing key gives
            // null, which the concatenation shows as "null".
            JSONObject objectAll = JSON.parseObject(JsonStr);
            if (TextUtils.equals(objectAll.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                JSONObject object = JSON.parseObject(objectAll.getString("respData"));
                String monthMoney = object.getString("yueMoney");
                String dayMoney = object.getString("riMoney");
                monthFeeTv.setText("本月消费：" + monthMoney + "元");
                dayFeeTv.setText("今日消费" + dayMoney + "元");
            } else {
                // On failure the message is read from inside respData, not from the top level; if
                // respData is missing, no toast is shown.
                JSONObject object = JSON.parseObject(objectAll.getString("respData"));
                if (object != null)
                    ToastUtil.toastShort(getActivity(), object.getString("respMsg"));
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // One generic network-error toast covers both actions, after the same detached-activity
        // check as the success path.
        if (getActivity() == null) return;
        ToastUtil.toastShort(getActivity(), "网络请求异常");
    }

}
