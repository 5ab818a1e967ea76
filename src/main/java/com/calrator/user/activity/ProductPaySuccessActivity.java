/*
 * A payment-success screen where Back closes it and the detail button opens MyAllOrderActivity,
 * passing the incoming "order_id_key" extra on as "order_id" before closing.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calrator.user.R;

/**
 * 支付成功页面
 */
public class ProductPaySuccessActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView backIv;
    private Button lookDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_pay_success_activity);
        // setEvent attaches listeners to the views that initView finds, so it must run second.
        initView();
        setEvent();
    }

    public void initView() {
        backIv = (ImageView) findViewById(R.id.dicover_back);
        lookDetail = (Button) findViewById(R.id.order_success_detail);
    }

    public void setEvent() {
        backIv.setOnClickListener(this);
        lookDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dicover_back:
                finish();
                break;
            case R.id.order_success_detail:
                Intent in = new Intent(this, MyAllOrderActivity.class);
                // The extra is null when the launching intent did not supply "order_id_key".
                in.putExtra("order_id", getIntent().getStringExtra("order_id_key"));
                startActivity(in);
                // Finishing keeps this screen out of the back stack once the order list is shown.
                finish();
                break;
        }
    }

}
