/*
 * Shows unpaid and paid product orders as two swipeable pages, with a pair of tab headers kept in
 * step with the pager. initView builds both page views once from their pager helpers and hands
 * them to a simple view-list adapter, so list order fixes page 0 as unpaid and page 1 as paid.
 * Tapping a tab highlights it and moves the pager, while swiping fires onPageSelected, which
 * applies the same highlight. resetTabView runs before each highlight, because setting one tab
 * orange never clears the other.
 */
package com.calrator.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.pager.PdtOderNoPayPager;
import com.calrator.user.pager.PdtOderPayedPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物订单（未付款 / 已付款）
 */
public class ShoppingOrderFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout tabOneLayout;
    private TextView tabTextOneTv;
    private View tabIndicatorOneView;
    private RelativeLayout tabTwoLayout;
    private TextView tabTextTwoTv;
    private View tabIndicatorTwoView;
    private ViewPager pdtOrderViewPager;
    /**
     * Holds the prebuilt page views, and their positions are the page indices used by the tab
     * handlers.
     */
    private List<View> viewList = new ArrayList<>();
    private PdtOderNoPayPager noPayPager;
    private PdtOderPayedPager payedPager;
    private MyViewPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_order, null);
        initView(view);
        setEvent();
        return view;
    }

    private void initView(View v) {
        tabOneLayout = (RelativeLayout) v.findViewById(R.id.assessment_tab_layout_one);
        tabTextOneTv = (TextView) v.findViewById(R.id.assessment_tab_text_one);
        tabIndicatorOneView = v.findViewById(R.id.assessment_tab_line_one);
        tabTwoLayout = (RelativeLayout) v.findViewById(R.id.assessment_tab_layout_two);
        tabTextTwoTv = (TextView) v.findViewById(R.id.assessment_tab_text_two);
        tabIndicatorTwoView = v.findViewById(R.id.assessment_tab_line_two);
        pdtOrderViewPager = (ViewPager) v.findViewById(R.id.pdt_order_viewpager);
        noPayPager = new PdtOderNoPayPager(getActivity());
        payedPager = new PdtOderPayedPager(getActivity());
        // The unpaid view is added first, so it is position 0, matching case 0 in onPageSelected
        // and setCurrentItem(0) in onClick.
        viewList.add(noPayPager.createView());
        viewList.add(payedPager.createView());
        // The adapter keeps this same list rather than a copy, so the views it shows are exactly
        // the ones built above.
        pagerAdapter = new MyViewPagerAdapter(viewList);
        pdtOrderViewPager.setAdapter(pagerAdapter);

    }


    private void setEvent() {
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        pdtOrderViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs go back to the default colours first, so after the switch only the
                // selected page's tab is orange.
                resetTabView();
                switch (position) {
                    case 0:
                        tabTextOneTv.setTextColor(getResources().getColor(R.color.color_orange));
                        tabIndicatorOneView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                        break;
                    case 1:
                        tabTextTwoTv.setTextColor(getResources().getColor(R.color.color_orange));
                        tabIndicatorTwoView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                        break;
                    // Any position other than 0 or 1 leaves both tabs in the default colours.
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assessment_tab_layout_one:
                // Highlighting happens here as well as in the page listener, so a tap colours its
                // tab without relying on the listener firing.
                resetTabView();
                tabTextOneTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabIndicatorOneView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                // Moving the pager can also trigger onPageSelected for position 0, which applies
                // the same colours again.
                pdtOrderViewPager.setCurrentItem(0);
                break;
            case R.id.assessment_tab_layout_two:
                resetTabView();
                tabTextTwoTv.setTextColor(getResources().getColor(R.color.color_orange));
                tabIndicatorTwoView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                // Position 1 is the paid-orders view, the second view added in initView.
                pdtOrderViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void resetTabView() {
        // The default text colour and a white indicator make a tab look unselected.
        tabTextOneTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabIndicatorOneView.setBackgroundColor(getResources().getColor(R.color.color_white));
        tabTextTwoTv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabIndicatorTwoView.setBackgroundColor(getResources().getColor(R.color.color_white));
    }


    /**
     * Pages the prebuilt views, adding and removing the same instances instead of inflating new
     * ones.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in mListViews, so instantiateItem can add the same instance again
            // later.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is attached to the pager and returned as its own key, which
            // isViewFromObject depends on.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the list, which is two after initView.
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

    }


}
