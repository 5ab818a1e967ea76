/*
 * Final registration screen offering two ways on. One opens the enterprise desktop and closes this
 * screen. The other opens recharge, passing balance, member id and company id read from the
 * EpsUser that the previous step stored in MyApplication.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.activity.RechargeActivity;

/**
 * 注册成功
 */
public class EpsRegisterSuccessActivity extends EpsBaseActivity {
    private LinearLayout activityepsregistersuccess;
    private LinearLayout orderSuccessLayout;//下单动画
    private TextView successTimeTv;//下单成功
    private TextView rechargeTv;//充值
    private TextView epsCenterTv;//企业快递中心

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_register_success);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        initToolbar("注册成功",0);
        activityepsregistersuccess = (LinearLayout) findViewById(R.id.activity_eps_register_success);
        rechargeTv = (TextView) findViewById(R.id.rechargeTv);
        epsCenterTv = (TextView) findViewById(R.id.epsCenterTv);
        orderSuccessLayout = (LinearLayout) findViewById(R.id.orderSuccessLayout);
        successTimeTv = (TextView) findViewById(R.id.successTimeTv);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        rechargeTv.setOnClickListener(this);
        epsCenterTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.epsCenterTv:
                startActivity(new Intent(EpsRegisterSuccessActivity.this,EpsDesktopActivity.class));
                // Finishing here means Back from the desktop does not return to this screen.
                finish();
                break;
            case R.id.rechargeTv:
                Intent intent = new Intent(this, RechargeActivity.class);
                // Relies on EpsRegisterNextActivity having stored the EpsUser before starting this
                // screen. Numeric values are passed as strings through String.valueOf.
                intent.putExtra("balance", String.valueOf(MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_balance()));
                // Fixed to "enterprise" for this flow, next to the member and company ids below.
                intent.putExtra("order_type_key", "enterprise");
                intent.putExtra("member_id", String.valueOf(MyApplication.getInstance().getEpsUser().getRespData().getMember_id()));
                intent.putExtra("company_id", String.valueOf(MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
