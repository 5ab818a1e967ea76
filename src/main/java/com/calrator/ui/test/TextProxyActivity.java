/*
 * Test screen that, on a button tap, builds a userLogin.regUser request from fixed field values
 * with ParamHelper and hands the built result to LogUtil.json. Nothing else is done with that
 * result. The layout comes from initContentView, and the views are bound in initUiAndListener.
 */
package com.calrator.ui.test;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrator.api.MutualApi;
import com.calrator.api.ParamHelper;
import com.calrator.base.BaseActivity;
import com.calrator.user.R;
import com.calrator.utils.LogUtil;
import com.calrator.view.TopBar;

import java.util.HashMap;
import java.util.Map;

public class TextProxyActivity extends BaseActivity {

    @BindView(R.id.btn_loca_start)
    Button btnLocaStart;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.nest_scro)
    NestedScrollView nestScro;
    MutualApi mMutualApi;

    @Override
    public int initContentView() {
        return R.layout.activity_text_proxy;
    }

    @Override
    public void initInjector() {
        mMutualApi = new MutualApi();
    }

    @Override
    public void initUiAndListener() {
        // Binding must come first: topBar stays null until ButterKnife.bind fills it, so the next
        // line would throw without it.
        ButterKnife.bind(this);
        setSupportActionBar(topBar.getToolbar());
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return true;
    }

    @OnClick(R.id.btn_loca_start)
    public void onViewClicked(View view) {
        String action= "userLogin.regUser";

        // Every value is a fixed literal, so each tap logs the same data map under the same
        // action.
        Map<String,Object> data = new HashMap<>();
        data.put("mobile","mobile");
        data.put("password","mobile");
        data.put("source","Android");
        data.put("random","mobile");
        data.put("IP","mobile");
        data.put("deviceInfo","mobile");
        data.put("deviceInfoSecret","mobile");
        data.put("systemInfo","Android 7.0 MIUI");
        data.put("inviteCode","mobile");

        LogUtil.json(ParamHelper.newParamHelper()
                .setAction(action)
                .setData(data)
                .build());

    }
}
