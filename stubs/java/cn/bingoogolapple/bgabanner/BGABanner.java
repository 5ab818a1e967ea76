// Stand-in for BGABanner: a ViewPager of ImageView pages, one per model, each filled by the Adapter;
// the tip of the current page is shown beneath it and a tap on a page goes to the Delegate.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    public interface Delegate {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }

    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    private final ViewPager pager;
    private final TextView tip;
    private Delegate delegate;
    private Adapter adapter;
    private List<?> models = new ArrayList<Object>();
    private List<String> tips;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only this tip text is shown. The library's banner also draws a row of page indicator
        // points, which this stub leaves out.
        tip = new TextView(context);
        tip.setTextColor(0xFFFFFFFF);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * This stub never turns pages by itself. The library's banner auto-plays its pages by default.
     */
    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        this.tips = tips;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BGABanner.this.models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView item = new ImageView(getContext());
                final Object model = BGABanner.this.models.get(position);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, item, model, position);
                }
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onBannerItemClick(BGABanner.this, item, model, position);
                        }
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showTip(0);
    }

    private void showTip(int position) {
        tip.setText(tips != null && position < tips.size() ? tips.get(position) : "");
    }
}
