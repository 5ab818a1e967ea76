/*
 * Puts a Toolbar built in code, orange with a white title, inside this FrameLayout; screens fetch
 * it with getToolbar, and setLeftIcon sets its navigation icon.
 */
package com.calrator.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calrator.user.R;

/**
 * 页面顶栏：包一个 Toolbar，页面用 setSupportActionBar(getToolbar()) 设为 ActionBar，左侧图标即返回（android.R.id.home）。
 */
public class TopBar extends FrameLayout {
    private Toolbar mToolbar;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Toolbar is built here rather than inflated, so attributes given to TopBar in XML
        // reach only the FrameLayout.
        mToolbar = new Toolbar(context);
        mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_orange));
        mToolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.color_white));
        addView(mToolbar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setLeftIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
    }
}
