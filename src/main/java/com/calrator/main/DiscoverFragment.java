/*
 * Shop screen with a row of five equal-width tabs over a ViewPager of category pages, where tab i
 * and page i share an index. Each page is built up front in initView from its own pager class, and
 * the adapter only attaches and detaches those prebuilt views. Tab taps move the pager, swipes
 * recolour the tabs, and selectTab leaves exactly one tab orange.
 */
package com.calrator.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.pager.DiscoverCostumePager;
import com.calrator.user.pager.DiscoverHomePager;
import com.calrator.user.pager.DiscoverMotherChildPager;
import com.calrator.user.pager.DiscoverShoesBagPager;
import com.calrator.user.pager.DiscoverSunscreenPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现（商城）：分类标签 + 各分类商品列表
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {
    /**
     * The count and order of titles must match the pages added to viewList in initView; a mismatch
     * pairs labels with the wrong page or indexes past the list.
     */
    private static final String[] TAB_TITLES = {"精选", "防晒", "服装", "母婴", "鞋包"};
    /** 防晒商品分组编号 */
    private static final String SUNSCREEN_GROUP_ID = "1";

    private LinearLayout tabLayout;
    private ViewPager discoverViewPager;
    /** 顺序与 TAB_TITLES 一致 */
    private List<View> viewList = new ArrayList<>();
    private List<TextView> tabList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        // The lists are cleared because onCreateView can run again for the same instance, e.g.
        // after the view is destroyed on the back stack. Without the clear, old tabs and pages
        // would pile up.
        viewList.clear();
        tabList.clear();
        tabLayout = (LinearLayout) v.findViewById(R.id.discover_tab_layout);
        discoverViewPager = (ViewPager) v.findViewById(R.id.discover_viewpager);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TextView tab = new TextView(getActivity());
            tab.setText(TAB_TITLES[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            // The tag holds the index that onClick reads back to pick the page.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly among the tabs.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabList.add(tab);
        }

        // The home and sunscreen pages take a group id in getView: empty for home and
        // SUNSCREEN_GROUP_ID for sunscreen. The other three pages build their view first and then
        // load with setData.
        viewList.add(new DiscoverHomePager(getActivity()).getView(""));
        viewList.add(new DiscoverSunscreenPager(getActivity()).getView(SUNSCREEN_GROUP_ID));
        DiscoverCostumePager costumePager = new DiscoverCostumePager(getActivity());
        viewList.add(costumePager.getView());
        costumePager.setData();
        DiscoverMotherChildPager motherChildPager = new DiscoverMotherChildPager(getActivity());
        viewList.add(motherChildPager.getView());
        motherChildPager.setData();
        DiscoverShoesBagPager shoesBagPager = new DiscoverShoesBagPager(getActivity());
        viewList.add(shoesBagPager.getView());
        shoesBagPager.setData();

        discoverViewPager.setAdapter(new MyViewPagerAdapter());
        // Swipes reach selectTab only through this listener; the adapter never touches the tabs.
        discoverViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager opens on page 0, so that tab is coloured at start.
        selectTab(0);
    }

    /**
     * 选中的标签橙色，其余默认色
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setTextColor(getResources().getColor(i == position ? R.color.color_orange : R.color.color_text_defaut));
        }
    }

    @Override
    public void onClick(View v) {
        // The colour is also set here directly, because setCurrentItem on the page already shown
        // does not fire onPageSelected.
        int position = (Integer) v.getTag();
        selectTab(position);
        discoverViewPager.setCurrentItem(position);
    }

    /**
     * 提供已建好的分类视图
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removal goes by position from the same list, so the view attached in instantiateItem
            // is the one removed.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is its own key object, which is why isViewFromObject compares
            // identity. The view must have no parent when it is added, or addView throws.
            container.addView(viewList.get(position), 0);
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
