/*
 * Shows top-up records in three tabs, each backed by a fragment in R.id.container that is created
 * the first time its tab is needed. A tab click goes through onClick to selectIndex, which hides
 * every fragment made so far, adds or shows the chosen one, and recolors the tab labels and
 * underlines. The three fragment fields are shared state: null means not yet added, which tells
 * selectIndex to add rather than show. Fragments are tagged so onCreate can pick up instances the
 * fragment manager restored, and onActivityResult reloads two of the tabs on one specific result.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.enterprise.fragment.EpsTopUpAllFragment;
import com.calrator.enterprise.fragment.EpsTopUpAppliedFragment;
import com.calrator.enterprise.fragment.EpsTopUpNoApplyFragment;
import com.calrator.user.R;

public class EpsTopUpRecordActivity extends EpsBaseActivity {

    private View tabLineOneView;
    private View tabLineTwoView;
    private View tabLineThreeView;
    private RelativeLayout tabOneLayout;
    private RelativeLayout tabTwoLayout;
    private RelativeLayout tabThreeLayout;
    private TextView tabThreeTv,tabTwoTv,taboneTv;

    /**
     * Stays null until its tab is first selected or a restored instance is found by tag;
     * selectIndex treats null as not yet added to the container.
     */
    private EpsTopUpAllFragment epsTopUpAllFragment;
    private EpsTopUpNoApplyFragment epsTopUpNoApplyFragment;
    private EpsTopUpAppliedFragment epsTopUpAppliedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_top_up);
        // After recreation the fragment manager has already restored the tab fragments.
        epsTopUpAllFragment = (EpsTopUpAllFragment) getSupportFragmentManager().findFragmentByTag("topUpAll");
        epsTopUpNoApplyFragment = (EpsTopUpNoApplyFragment) getSupportFragmentManager().findFragmentByTag("topUpNoApply");
        epsTopUpAppliedFragment = (EpsTopUpAppliedFragment) getSupportFragmentManager().findFragmentByTag("topUpApplied");
        // Runs after the tag lookups, so the fragment fields already hold any restored instances
        // by then.
        initActivityInfo();
    }

    @Override
    protected void initView() {
        initToolbar("充值记录", 0);
        tabThreeLayout = (RelativeLayout)findViewById(R.id.tabThreeLayout);
        tabLineThreeView = findViewById(R.id.tabLineThreeView);
        tabThreeTv=(TextView)findViewById(R.id.tabThreeTv);
        tabTwoLayout=(RelativeLayout)findViewById(R.id.tabTwoLayout);
        tabLineTwoView = findViewById(R.id.tabLineTwoView);
        tabTwoTv=(TextView)findViewById(R.id.tabTwoTv);
        tabOneLayout=(RelativeLayout)findViewById(R.id.tabOneLayout);
        tabLineOneView = findViewById(R.id.tabLineOneView);
        taboneTv=(TextView)findViewById(R.id.taboneTv);
    }

    @Override
    protected void initData() {
        // Opens on the first tab. On a fresh start this adds the all-records fragment; after
        // recreation it shows the restored one.
        selectIndex(0);
    }

    @Override
    protected void initEvent() {
        // The activity itself is the listener, and onClick maps each tab layout id to its index.
        tabThreeLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabOneLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three tab layouts match no case and change nothing.
        switch (v.getId()){
            case R.id.tabOneLayout:
                selectIndex(0);
                break;
            case R.id.tabTwoLayout:
                selectIndex(1);
                break;
            case R.id.tabThreeLayout:
                selectIndex(2);
                break;
        }
    }

    /**
     * Index 0, 1 or 2 selects a tab; any other value hides every fragment, highlights no tab and
     * still commits. Example: a first selectIndex(0) hides nothing and adds the all-records
     * fragment. selectIndex(1) then hides it and adds the second. A later selectIndex(0) hides
     * both and shows the first again, so each fragment keeps its state across switches.
     */
    public void selectIndex(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding every existing fragment first leaves exactly one visible after commit, whichever
        // tab was shown before.
        if(epsTopUpAllFragment!=null){
            fragmentTransaction.hide(epsTopUpAllFragment);
        }
        if(epsTopUpNoApplyFragment !=null){
            fragmentTransaction.hide(epsTopUpNoApplyFragment);
        }
        if(epsTopUpAppliedFragment !=null){
            fragmentTransaction.hide(epsTopUpAppliedFragment);
        }
        // Resetting all tabs before highlighting one clears the previous tab's orange label and
        // underline.
        resetTabView();
        switch (index) {
            case 0:
                if (epsTopUpAllFragment == null) {
                    epsTopUpAllFragment = new EpsTopUpAllFragment();
                    // The tag must match the one looked up in onCreate, or a recreated activity
                    // would add a second copy of this fragment.
                    fragmentTransaction.add(R.id.container, epsTopUpAllFragment, "topUpAll");
                } else {
                    fragmentTransaction.show(epsTopUpAllFragment);
                }
                taboneTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabLineOneView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                break;
            case 1:
                if (epsTopUpNoApplyFragment == null) {
                    epsTopUpNoApplyFragment = new EpsTopUpNoApplyFragment();
                    fragmentTransaction.add(R.id.container, epsTopUpNoApplyFragment, "topUpNoApply");
                } else {
                    fragmentTransaction.show(epsTopUpNoApplyFragment);
                }
                tabTwoTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabLineTwoView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                break;
            case 2:
                if (epsTopUpAppliedFragment == null) {
                    epsTopUpAppliedFragment = new EpsTopUpAppliedFragment();
                    fragmentTransaction.add(R.id.container, epsTopUpAppliedFragment, "topUpApplied");
                } else {
                    fragmentTransaction.show(epsTopUpAppliedFragment);
                }
                tabThreeTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabLineThreeView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                break;
        }
        // A single commit applies the hides and the add or show together.
        fragmentTransaction.commit();
    }

    private void resetTabView(){
        taboneTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabLineOneView.setBackgroundColor(getResources().getColor(R.color.color_white));

        tabTwoTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabLineTwoView.setBackgroundColor(getResources().getColor(R.color.color_white));

        tabThreeTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabLineThreeView.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 triggers a reload. Each fragment is refreshed
        // only if its tab was opened, because unvisited tabs have no fragment yet.
        if(requestCode==1&&resultCode==2){
            if(epsTopUpNoApplyFragment!=null){
                epsTopUpNoApplyFragment.resetData();
            }
            if(epsTopUpAppliedFragment!=null){
                epsTopUpAppliedFragment.refresh();
            }
        }
    }

}
