/*
 * Shows a swipeable banner strip whose pages advance on their own, sized to the screen width at a
 * 5:1 ratio. onCreateView first builds listbitmap, from bundled drawables when imgList is empty or
 * else from the server pictures. It then adds the dot indicators and the pager. BannerAdapter and
 * the page listener both map a pager position to a banner with position % listbitmap.size(), so
 * the list must be complete before the pager is set up. onStart posts a self-repeating Runnable on
 * the main-thread Handler that moves one page every 3 seconds, and onStop removes it.
 */
package com.calrator.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.entity.MyBitmap;
import com.calrator.user.entity.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * banner图片轮播视图
 */
@SuppressLint("ValidFragment")
public class BannerFragment extends Fragment {
    /**
     * Delay in milliseconds between automatic page advances, used both for the first post and for
     * each repost.
     */
    private static final long AUTO_SCROOL = 3000L;
    /**
     * Virtual page count reported when there are two or more banners, so swiping and auto-scroll
     * seem to wrap around without end.
     */
    private static final int BANNER_COUNT = 100000;

    private int[] mImageRes;
    /**
     * Written by the page listener while a finger drags the pager and read by the auto-scroll
     * Runnable, so an automatic advance never fights the gesture.
     */
    private boolean mIsDragging;
    private Handler mHandler = new Handler();
    /**
     * Kept in a field so onStop removes the same Runnable instance that onStart posted.
     */
    private Runnable mRun;
    private ArrayList<ImageView> ListImageView;
    private ViewPager mViewPager;
    private List<Picture> imgList;
    private List<MyBitmap> listbitmap;

    /**
     * imgList must not be null, because onCreateView calls size() on it.
     */
    public BannerFragment(List<Picture> imgList) {
        this.imgList = imgList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_banner, container, false);

        // These drawables are used only when imgList is empty: three banners for a logged-out
        // user, two for a logged-in one.
        if (MyApplication.getInstance().getLoginUser() == null) {
            mImageRes = new int[]{R.drawable.index_register, R.drawable.index_recharge, R.drawable.index_redgift};
        } else {
            mImageRes = new int[]{R.drawable.index_redgift, R.drawable.index_recharge};
        }

        ListImageView = new ArrayList<ImageView>();
        listbitmap = new ArrayList<MyBitmap>();

        // isid true marks a banner as a local resource, so ImageFragment shows the drawable
        // instead of loading a URL.
        if (imgList.size() <= 0) {
            for (int i = 0; i < mImageRes.length; i++) {
                MyBitmap myBitmap = new MyBitmap();
                myBitmap.setIsid(true);
                myBitmap.setImgres(mImageRes[i]);
                listbitmap.add(myBitmap);
            }
        }

        // 注册banner的位置，-1表示没有
        int j = -1;
        // In this branch listbitmap receives only imgList entries, in order, so index j in imgList
        // is also index j in listbitmap. If several pictures are named "Register", j keeps the
        // last one.
        if (imgList.size() > 0) {

            for (int i = 0; i < imgList.size(); i++) {
                if ("Register".equals(imgList.get(i).getPicName())) {
                    j = i;
                }

                MyBitmap myBitmap = new MyBitmap();
                myBitmap.setIsid(false);
                myBitmap.setMyurl(Config.IMAGE_SERVER_ADDRESS + imgList.get(i).getPicAddress());
                myBitmap.setUrl(imgList.get(i).getUrl());
                myBitmap.setName(imgList.get(i).getPicName());
                listbitmap.add(myBitmap);
            }
        }
        // A logged-in user does not see the register banner. The fallback branch never sets j, so
        // this removal applies only to server pictures.
        if (MyApplication.getInstance().getLoginUser() != null && j >= 0) {
            listbitmap.remove(j);
        }
        // Dots are created only for two or more banners. With one or none, ListImageView stays
        // empty and onPageSelected skips its loop.
        if (listbitmap.size() > 1) {
            initImgItdi(layout);
        }
        initViewPager(layout);

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        autoScrollBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mRun);
    }

    /**
     * banner自动轮播
     */
    private void autoScrollBanner() {
        mRun = new Runnable() {
            @Override
            public void run() {
                // While dragging, this tick is skipped but the Runnable still reposts itself, so
                // auto-scroll resumes once the drag ends.
                if (!mIsDragging) {
                    int currentItem = mViewPager.getCurrentItem();
                    mViewPager.setCurrentItem(++currentItem);
                }

                // The Runnable reposts itself each time, so it keeps running until onStop removes
                // it.
                mHandler.postDelayed(this, AUTO_SCROOL);
            }
        };

        mHandler.postDelayed(mRun, AUTO_SCROOL);
    }

    /**
     * 初始化ViewPager的数据
     */
    private void initViewPager(View layout) {
        mViewPager = (ViewPager) layout.findViewById(R.id.viewPager1);

        //设置宽高比为5：1
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height is the width divided by 5 with integer division. For example, 1080 px wide gives
        // 216 px tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels / 5);
        mViewPager.setLayoutParams(params);
        mViewPager.setOnPageChangeListener(new PageChangeListenerImpl());

        // The child manager is used because the ImageFragment pages live inside this fragment.
        FragmentManager fm = getChildFragmentManager();
        BannerAdapter bannerAdapter = new BannerAdapter(fm);
        mViewPager.setAdapter(bannerAdapter);
        if (listbitmap.size() > 0) {
            // Starting in the middle lets the user swipe left as well as right. With 3 banners the
            // start is 33333, and 33333 % 3 = 0, so the first banner shows. Other sizes need not
            // land on index 0: 7 banners give 14285 % 7 = 5.
            mViewPager.setCurrentItem(BANNER_COUNT / listbitmap.size());
        } else {
            mViewPager.setCurrentItem(0);
        }

    }

    /**
     * 初始化ViewPager下的小圆点
     */
    private void initImgItdi(View layout) {
        LinearLayout linearLayout1 = (LinearLayout) layout.findViewById(R.id.linearLayout1);

        // One dot is created per banner, so ListImageView ends up the same size as listbitmap.
        // Only the first dot starts out selected.
        for (int i = 0; i < listbitmap.size(); i++) {
            //通过循环创建一个ImageView
            ImageView imageView = new ImageView(getActivity());
            imageView.setPadding(0, 0, 8, 0);
            if (i == 0) {
                //并为imageView设置被选中的背景
                imageView.setImageResource(R.drawable.circle_hecked);
            } else {
                //并为imageView设置没有选中的背景
                imageView.setImageResource(R.drawable.circle_unhecked);
            }
            //并将我们的imageView添加到linearLayout下面
            linearLayout1.addView(imageView);
            ListImageView.add(imageView);
        }
    }

    class PageChangeListenerImpl implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Any state other than dragging re-enables auto-scroll.
            if (ViewPager.SCROLL_STATE_DRAGGING == arg0) {
                mIsDragging = true;
            } else {
                mIsDragging = false;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            //遍历ListImageView这个集合，然后当postion这个位置和i相等的时候，
            if (ListImageView.size() > 0) {
                // This indexes ListImageView with listbitmap indexes, which relies on both lists
                // having the same length. For example, position 33334 with 3 banners selects dot
                // 1.
                for (int i = 0; i < listbitmap.size(); i++) {
                    ImageView imageView = ListImageView.get(i);
                    //判断当前图片的位置和i是否相等，如果相等就修改图片
                    if (position % listbitmap.size() == i) {
                        imageView.setImageResource(R.drawable.circle_hecked);
                    } else {
                        imageView.setImageResource(R.drawable.circle_unhecked);
                    }
                }
            }
        }
    }

    class BannerAdapter extends FragmentStatePagerAdapter {

        public BannerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new ImageFragment for banner index position % size. With 3
            // banners, page 33335 shows banner 2.
            Fragment fragment = new ImageFragment(listbitmap.get(position % listbitmap.size()), position % listbitmap.size());
            return fragment;
        }

        @Override
        public int getCount() {
            // A single banner reports one page, so it neither swipes nor wraps. Auto-scroll then
            // asks for page 1, which the pager clamps back to page 0. An empty list reports none.
            if (listbitmap.size() <= 1) {
                return listbitmap.size();
            }
            return BANNER_COUNT;
        }
    }
}
