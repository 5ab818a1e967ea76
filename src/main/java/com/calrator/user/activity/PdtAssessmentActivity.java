/*
 * Shows two tabs that swap two review fragments in a single container. onCreate binds the views,
 * shows the first fragment through selectIndex(0), then wires the click listeners. A tab click
 * resets both tabs to the default colours, highlights the chosen one and calls selectIndex.
 * selectIndex looks fragments up by tag before creating them, so fragments the FragmentManager
 * already holds are reused rather than added a second time.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.fragment.PdtAllAssessmentFragment;
import com.calrator.user.fragment.PdtPicAssessmentFragment;

/**
 * 电商的评论框
 */
public class PdtAssessmentActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView backIv;
    private RelativeLayout tabOneLayout;
    private RelativeLayout tabTwoLayout;
    private TextView tabTextOneTv;
    private TextView tabTextTwoTv;
    private View tabIndicatorOneView;
    private View tabIndicatorTwoView;

    private PdtAllAssessmentFragment pdtAllAssessmentFragment;
    private PdtPicAssessmentFragment pdtPicAssessmentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdt_assessment);
        initView();

        setData();

        setEvent();
    }

    private void initView() {
        tabOneLayout = (RelativeLayout) findViewById(R.id.assessment_tab_layout_one);
        tabTextOneTv = (TextView)findViewById(R.id.assessment_tab_text_one);
        tabIndicatorOneView = findViewById(R.id.assessment_tab_line_one);
        tabTwoLayout = (RelativeLayout) findViewById(R.id.assessment_tab_layout_two);
        tabTextTwoTv = (TextView)findViewById(R.id.assessment_tab_text_two);
        tabIndicatorTwoView = findViewById(R.id.assessment_tab_line_two);
        backIv = (ImageView) findViewById(R.id.dicover_commodity_back);
    }
    
    protected void setData() {
        // Only the fragment is switched here; the tab colours are left untouched, so the first
        // tab's initial look comes from the layout.
        selectIndex(0);
    }

    private void setEvent() {
        backIv.setOnClickListener(this);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dicover_commodity_back:
                finish();
                break;
            case R.id.assessment_tab_layout_one:
                // Both tabs are reset before one is highlighted, so exactly one tab shows the
                // orange text and indicator after a click.
                resetTabView();
                tabTextOneTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabIndicatorOneView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                selectIndex(0);
                break;
            case R.id.assessment_tab_layout_two:
                resetTabView();
                tabTextTwoTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabIndicatorTwoView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                selectIndex(1);
                break;
            default:
                break;
        }
    }

    /**
     * Hides every known fragment, then shows the chosen one or creates and adds it with its tag on
     * first use. An index other than 0 or 1 hides both and shows nothing. commitAllowingStateLoss
     * does not throw when called after the state is saved, but such a change can then be lost on
     * restore.
     */
    public void selectIndex(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null field is first filled from the FragmentManager by tag, which picks up fragments
        // that survived the activity being recreated.
        if (pdtAllAssessmentFragment == null) {
            pdtAllAssessmentFragment = (PdtAllAssessmentFragment) fragmentManager.findFragmentByTag("pdt_all_assessment");
        }
        if (pdtPicAssessmentFragment == null) {
            pdtPicAssessmentFragment = (PdtPicAssessmentFragment) fragmentManager.findFragmentByTag("pdt_pic_assessment");
        }
        if (pdtAllAssessmentFragment != null) {
            transaction.hide(pdtAllAssessmentFragment);
        }
        if (pdtPicAssessmentFragment != null) {
            transaction.hide(pdtPicAssessmentFragment);
        }
        switch (index) {
            case 0:
                if (pdtAllAssessmentFragment == null) {
                    pdtAllAssessmentFragment = new PdtAllAssessmentFragment();
                    transaction.add(R.id.assessment_container, pdtAllAssessmentFragment, "pdt_all_assessment");
                } else {
                    transaction.show(pdtAllAssessmentFragment);
                }
                break;
            case 1:
                if (pdtPicAssessmentFragment == null) {
                    pdtPicAssessmentFragment = new PdtPicAssessmentFragment();
                    transaction.add(R.id.assessment_container, pdtPicAssessmentFragment, "pdt_pic_assessment");
                } else {
                    transaction.show(pdtPicAssessmentFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Restores the default text colour and a white indicator on both tabs.
     */
    private void resetTabView() {
        tabTextOneTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabIndicatorOneView.setBackgroundColor(getResources().getColor(R.color.color_white));
        tabTextTwoTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabIndicatorTwoView.setBackgroundColor(getResources().getColor(R.color.color_white));
    }
}
