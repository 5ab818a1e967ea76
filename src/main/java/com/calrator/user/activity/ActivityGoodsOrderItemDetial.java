/*
 * Sets activity_goods_order_item_detial as its content on creation; it has no fields, listeners or
 * state of its own.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.calrator.user.R;

public class ActivityGoodsOrderItemDetial extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_item_detial);
    }
}
