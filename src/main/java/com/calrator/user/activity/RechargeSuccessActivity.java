/*
 * Confirms a finished recharge by showing the paid amount and the credited amount, taken from the
 * launching intent's "price" and "total" string extras. Both the top back icon and the bottom
 * button return RESULT_OK with the same intent to the caller and close the screen.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.user.R;

public class RechargeSuccessActivity extends BaseActivity {
    private ImageView ivBack;
    private Button btnBack;
    private TextView tvSum1;
    private TextView tvSum2;

    @Override
    protected void onCreate(Bundle bundle){
        setContentView(R.layout.activity_recharge_success);
        super.onCreate(bundle);

    }
    @Override
    protected void initView() {
        ivBack = (ImageView)findViewById(R.id.back);
        btnBack = (Button) findViewById(R.id.back2);
        tvSum1 = (TextView)findViewById(R.id.recharge_success_sum1);
        tvSum2 = (TextView)findViewById(R.id.recharge_success_sum2);
    }

    @Override
    protected void setData() {
       // The extras are shown exactly as passed, so any formatting comes from the caller, and a
       // missing extra prints as the text null.
       tvSum1.setText("充值金额:"+getIntent().getStringExtra("price")+"元");
        tvSum2.setText("实际到账:"+getIntent().getStringExtra("total")+"元");
    }

    @Override
    protected void setEvent() {
        ivBack.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }
    private void back() {
        setResult(RESULT_OK, getIntent());
        finish();
    }
    @Override
    public void onClick(View v) {
        if(v.equals(ivBack)||v.equals(btnBack)){
            back();
        }
    }
}
