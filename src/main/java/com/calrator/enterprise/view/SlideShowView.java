/*
 * Self-running carousel. A ViewPager built in code shows one full-size orange TextView per slogan,
 * and a Handler advances it every 3 s, wrapping from the last page back to the first. Auto-play
 * starts in the constructor and continues until stopPlay removes the pending runnable.
 */
package com.calrator.enterprise.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrator.user.R;

/**
 * 企业版引导页轮播，每3秒翻一页
 */
public class SlideShowView extends FrameLayout {
    private static final long AUTO_PLAY = 3000L;
    private static final String[] SLIDES = {"企业寄件 一键下单", "员工寄件 统一结算", "充值记录 在线开票"};

    private ViewPager viewPager;
    private Handler handler = new Handler();
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps, e.g. on page 2 of 3 the next item is (2+1)%3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % SLIDES.length);
            // The runnable re-posts itself, so the loop runs until stopPlay. Until then the
            // Handler keeps this runnable, and with it this view, referenced.
            handler.postDelayed(this, AUTO_PLAY);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return SLIDES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand and dropped in destroyItem. isViewFromObject matches
                // because the key returned here is the view itself.
                TextView textView = new TextView(getContext());
                textView.setText(SLIDES[position]);
                textView.setTextSize(22);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(getResources().getColor(R.color.color_orange));
                container.addView(textView);
                return textView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The first advance is scheduled here, 3 s after construction.
        handler.postDelayed(playRunnable, AUTO_PLAY);
    }

    public void stopPlay() {
        handler.removeCallbacks(playRunnable);
    }
}
