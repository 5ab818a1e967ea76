/*
 * Abstract base for enterprise screens, and the click listener for their views. After
 * setContentView, a subclass calls initActivityInfo, which runs initView, initData, then
 * initEvent. initToolbar wires the title and back button that the layout provides.
 */
package com.calrator.enterprise.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.user.R;

/**
 * 功能: 企业用户    base
 */
public abstract class EpsBaseActivity extends FragmentActivity implements View.OnClickListener {

    private TextView titletv;
    private ImageView backiv;

    /**
     * The order matters: initData and initEvent use views that initView looks up, so running them
     * earlier would hit null fields.
     */
    protected void initActivityInfo() {
        initView();
        initData();
        initEvent();
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * 功能：初始化toolbar
     * 参数1：标题
     * 参数2：样式模式：0 普通样式
     */

    protected void initToolbar(String title, int mode) {

        // Only mode 0 does anything. The layout must contain title_tv and back_iv, or findViewById
        // returns null and setText fails.
        if (mode == 0) {
            titletv = (TextView) findViewById(R.id.title_tv);
            backiv = (ImageView) findViewById(R.id.back_iv);
            titletv.setText(title);
            backiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

}
