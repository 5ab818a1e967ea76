/*
 * Enterprise home screen with three bottom tabs: post (0), orders (1) and personal (2), each a
 * lazily added fragment in one container. initData copies the city database on a background thread
 * when it is empty, shows tab 0, and restores the login from saved preferences. The orders and
 * personal tabs require a user in MyApplication and otherwise open EpsNavigationActivity. The
 * login reply in onDataLoadSuccess stores the user on success and clears it on any failure. A
 * static field exposes the live instance to other screens.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrator.app.MyApplication;
import com.calrator.app.SharePrefUtil;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.enterprise.fragment.EpsOrdersFragment;
import com.calrator.enterprise.fragment.EpsPersonalFragment;
import com.calrator.enterprise.fragment.EpsPostFragment;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.DatabaseCopyer;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业用户桌面
 */
public class EpsDesktopActivity extends EpsBaseActivity implements FetchDataFromNetListener {
    /**
     * Assigned in onCreate and cleared in onDestroy only while it still points to the same
     * instance, so destroying an older instance does not wipe a newer one's reference.
     */
    public static EpsDesktopActivity epsDesktopActivity = null;
    //底部导航
    private TextView epsOrderTv;
    private TextView epsPostTv;
    private TextView epsPersonalTv;

    //fragment 控件
    private FrameLayout container;
    //布局
    private FragmentManager fragmentManager;

    //各模块fragment
    private EpsOrdersFragment epsOrdersFragment;
    private EpsPostFragment epsPostFragment;
    private EpsPersonalFragment epsPersonalFragment;


    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_desktop);

        initActivityInfo();
        epsDesktopActivity = this;

    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // Tags match those used in selectTab, so fragments restored after recreation are found
        // instead of being added again.
        epsPostFragment = (EpsPostFragment) fragmentManager.findFragmentByTag(EpsPostFragment.class.getName());
        epsOrdersFragment = (EpsOrdersFragment) fragmentManager.findFragmentByTag(EpsOrdersFragment.class.getName());
        epsPersonalFragment = (EpsPersonalFragment) fragmentManager.findFragmentByTag(EpsPersonalFragment.class.getName());

        epsPersonalTv = (TextView) findViewById(R.id.epsPersonalTv);
        epsOrderTv = (TextView) findViewById(R.id.epsOrderTv);
        epsPostTv = (TextView) findViewById(R.id.epsPostTv);

        container = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    protected void initData() {
        //企业版入口启动时没有城市数据，复制城市数据库
        if (new CityDBHelper(this).getSize(1) == 0) {
            new Thread(new DatabaseCopyer(this)).start();
        }
        selectTab(0);
        reLogin();
    }

    @Override
    protected void initEvent() {
        epsPersonalTv.setOnClickListener(this);
        epsOrderTv.setOnClickListener(this);
        epsPostTv.setOnClickListener(this);
    }

    /**
     * 功能：重新登陆
     */
    private void reLogin() {
        // Acts only when no user is held in memory. The stored JSON is parsed and set as the
        // current user before any request, so a cached user counts as logged in at once. The
        // request is sent only when the mobile and password fields are present. The password sent
        // comes from the separate saved-password preference.
        if (MyApplication.getInstance().getEpsUser() == null) {
            Map<String, String> map = new HashMap<String, String>();
            EpsUser user = JSON.parseObject(SharePrefUtil.getEpsUser(this), EpsUser.class);
            MyApplication.getInstance().setEpsUser(user);
            if (user != null && user.getRespData() != null
                    && user.getRespData().getMember_mobile() != null
                    && user.getRespData().getMember_password() != null) {
                map.put("member_mobile", user.getRespData().getMember_mobile());
                map.put("member_password", SharePrefUtil.getEpsUserPassword(this));
                HttpFetchDataFromNet net = new HttpFetchDataFromNet(this);
                // Tag 0 is handled by the action == 0 branch of onDataLoadSuccess.
                net.httpRequest2("login.getLogin", "param", map, 0, 0);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (epsDesktopActivity == this) {
            epsDesktopActivity = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.epsPostTv:
                selectTab(0);
                break;
            case R.id.epsOrderTv:
                //订单 如果没有登陆执行登陆操作
                if (MyApplication.getInstance().getEpsUser() == null) {
                    startActivity(new Intent(this, EpsNavigationActivity.class));
                } else {
                    selectTab(1);
                }

                break;
            case R.id.epsPersonalTv://如果没有登陆 执行登陆操作
                if (MyApplication.getInstance().getEpsUser() == null) {
                    startActivity(new Intent(this, EpsNavigationActivity.class));
                } else {
                    selectTab(2);
                }
                break;
        }
    }


    /**
     * Hides every existing fragment, then adds the chosen one on first use or shows it later. Its
     * label turns orange after resetTab has returned all labels to the default colour. An index
     * outside 0 to 2 leaves nothing visible.
     */
    public void selectTab(int index) {
        resetTab();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (epsPostFragment != null) {
            transaction.hide(epsPostFragment);
        }
        if (epsOrdersFragment != null) {
            transaction.hide(epsOrdersFragment);
        }
        if (epsPersonalFragment != null) {
            transaction.hide(epsPersonalFragment);
        }

        switch (index) {
            case 0:
                if (epsPostFragment == null) {
                    epsPostFragment = new EpsPostFragment();
                    transaction.add(R.id.container, epsPostFragment, EpsPostFragment.class.getName());
                } else {
                    transaction.show(epsPostFragment);
                }
                epsPostTv.setTextColor(getResources().getColor(R.color.color_orange));
                break;
            case 1:
                if (epsOrdersFragment == null) {
                    epsOrdersFragment = new EpsOrdersFragment();
                    transaction.add(R.id.container, epsOrdersFragment, EpsOrdersFragment.class.getName());
                } else {
                    transaction.show(epsOrdersFragment);
                }
                epsOrderTv.setTextColor(getResources().getColor(R.color.color_orange));

                break;
            case 2:
                if (epsPersonalFragment == null) {
                    epsPersonalFragment = new EpsPersonalFragment();
                    transaction.add(R.id.container, epsPersonalFragment, EpsPersonalFragment.class.getName());
                } else {
                    transaction.show(epsPersonalFragment);
                }
                epsPersonalTv.setTextColor(getResources().getColor(R.color.color_orange));
                break;
        }
        transaction.commit();
    }

    public void resetTab() {
        epsPersonalTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        epsOrderTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        epsPostTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (action == 0) {
            EpsUser epsUser = JSON.parseObject(JsonStr, EpsUser.class);
            // On success the user is stored and epsLoginSuccess receives the password from the
            // reply's respData. Otherwise the user is cleared, which sends later orders or
            // personal taps to the navigation screen.
            if (TextUtils.equals(epsUser.getRespCode(), getResources().getString(R.string.respCode_success))) {
                MyApplication.getInstance().setEpsUser(epsUser);
                MyApplication.getInstance().epsLoginSuccess(epsUser, epsUser.getRespData().getMember_password());
            } else {
                MyApplication.getInstance().setEpsUser(null);
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // A network failure also clears the in-memory user, even though reLogin had already set it
        // from the cache.
        MyApplication.getInstance().setEpsUser(null);
    }
}
