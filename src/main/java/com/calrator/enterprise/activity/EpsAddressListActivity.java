/*
 * Address book screen with sender and receiver tabs, each a fragment shown inside one container.
 * The "address_type" intent extra chooses the mode. "sender" or "receiver" locks the screen to
 * that tab and hides the tab bar, while any other value leaves both tabs selectable with sender
 * first. Fragments are tagged with their class names, so initView can pick them up again after the
 * FragmentManager restores them. selectTab reuses them this way instead of adding duplicates.
 */
package com.calrator.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.enterprise.fragment.EpsReceiverAddrFragment;
import com.calrator.enterprise.fragment.EpsSenderAddrFragment;
import com.calrator.user.R;

public class EpsAddressListActivity extends EpsBaseActivity {


    //布局
    private LinearLayout activityepsaddresslist;

    private FrameLayout container;
    private TextView addressreceiver;
    private TextView addresssender;
    private LinearLayout tabLayout;

    //Fragment绑定
    private EpsSenderAddrFragment epsSenderAddrFragment;
    private EpsReceiverAddrFragment epsReceiverAddrFragment;
    private FragmentManager fragmentManager;


    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_address_list);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        // Any missing or unrecognised "address_type" falls through to the generic title.
        if (TextUtils.equals("sender", getIntent().getStringExtra("address_type"))) {
            initToolbar("寄件地址薄", 0);
        } else if (TextUtils.equals("receiver", getIntent().getStringExtra("address_type"))) {
            initToolbar("收件地址薄", 0);
        } else {
            initToolbar("地址薄", 0);
        }
        fragmentManager = getSupportFragmentManager();
        // On a fresh start these lookups return null. After recreation they return the restored
        // fragments, which were added under the same tags that selectTab uses.
        epsSenderAddrFragment = (EpsSenderAddrFragment) fragmentManager.findFragmentByTag(EpsSenderAddrFragment.class.getName());
        epsReceiverAddrFragment = (EpsReceiverAddrFragment) fragmentManager.findFragmentByTag(EpsReceiverAddrFragment.class.getName());
        activityepsaddresslist = (LinearLayout) findViewById(R.id.activity_eps_address_list);
        container = (FrameLayout) findViewById(R.id.container);
        addressreceiver = (TextView) findViewById(R.id.address_receiver);
        addresssender = (TextView) findViewById(R.id.address_sender);
        tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. In a locked mode the same tab is reselected each time. In open
        // mode only the first resume selects sender (while its fragment is still null), so later
        // resumes keep whichever tab the user chose.
        if (TextUtils.equals("sender", getIntent().getStringExtra("address_type"))) {
            selectTab(0);
            tabLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals("receiver", getIntent().getStringExtra("address_type"))) {
            selectTab(1);
            tabLayout.setVisibility(View.GONE);
        } else if (epsSenderAddrFragment == null) {
            selectTab(0);
        }

    }

    @Override
    protected void initEvent() {
        addressreceiver.setOnClickListener(this);
        addresssender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_sender:
                selectTab(0);
                break;
            case R.id.address_receiver:
                selectTab(1);
                break;
        }
    }

    /**
     * Type 0 selects sender and type 1 selects receiver. Any other value hides both fragments and
     * leaves both tabs unhighlighted. Every existing fragment is hidden first so that exactly one
     * is visible, and each fragment is created lazily on its first selection.
     */
    public void selectTab(int type) {
        resetTab();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (epsSenderAddrFragment != null) {
            transaction.hide(epsSenderAddrFragment);
        }
        if (epsReceiverAddrFragment != null) {
            transaction.hide(epsReceiverAddrFragment);
        }
        switch (type) {
            case 0:
                if (epsSenderAddrFragment == null) {
                    epsSenderAddrFragment = new EpsSenderAddrFragment();
                    transaction.add(R.id.container, epsSenderAddrFragment, EpsSenderAddrFragment.class.getName());
                } else {
                    transaction.show(epsSenderAddrFragment);
                }
                addresssender.setBackgroundResource(R.drawable.circle_corner_left_orange);
                addresssender.setTextColor(getResources().getColor(R.color.color_white));
                break;

            case 1:
                if (epsReceiverAddrFragment == null) {
                    epsReceiverAddrFragment = new EpsReceiverAddrFragment();
                    transaction.add(R.id.container, epsReceiverAddrFragment, EpsReceiverAddrFragment.class.getName());
                } else {
                    transaction.show(epsReceiverAddrFragment);
                }
                // The receiver tab ends with the orange right-rounded background and white text.
                addressreceiver.setTextColor(getResources().getColor(R.color.color_orange));
                addressreceiver.setBackgroundResource(R.drawable.circle_corner_right_orange);
                addressreceiver.setTextColor(getResources().getColor(R.color.color_white));
                break;

        }
        // commit schedules the transaction, so the fragment change appears on a later pass of the
        // main thread rather than immediately.
        transaction.commit();
    }

    /**
     * Returns both tabs to a white background and gray text, so selectTab only has to highlight
     * the chosen one.
     */
    public void resetTab() {
        addresssender.setBackgroundResource(R.drawable.circle_corner_left_white);
        addresssender.setTextColor(getResources().getColor(R.color.color_text_gray));
        addressreceiver.setBackgroundResource(R.drawable.circle_corner_right_white);
        addressreceiver.setTextColor(getResources().getColor(R.color.color_text_gray));
    }
}
