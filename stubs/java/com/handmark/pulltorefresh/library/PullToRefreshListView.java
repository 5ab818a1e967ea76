// Stand-in for Android-PullToRefresh's PullToRefreshListView: a real ListView with a header row
// ("正在刷新...") and a footer row ("正在加载..."), so item positions start at 1 as with the library's
// header. Dragging down at the top of the list and letting go calls pullDown(), dragging up at the
// bottom calls pullUp().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView header;
    private TextView footer;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        final ListView list = new ListView(context);
        header = indicator(context, "正在刷新...");
        footer = indicator(context, "正在加载...");
        list.addHeaderView((View) header.getParent(), null, false);
        list.addFooterView((View) footer.getParent(), null, false);
        final float distance = 60 * context.getResources().getDisplayMetrics().density;
        list.setOnTouchListener(new OnTouchListener() {
            private float downY;
            private boolean atTop, atBottom;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = e.getY();
                    int n = list.getChildCount();
                    atTop = n == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
                    atBottom = n == 0 || list.getLastVisiblePosition() == list.getCount() - 1
                            && list.getChildAt(n - 1).getBottom() <= list.getHeight();
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    float dy = e.getY() - downY;
                    if (dy > distance && atTop) {
                        pullDown();
                    } else if (-dy > distance && atBottom) {
                        pullUp();
                    }
                }
                // The touch is never consumed, so the list scrolls as usual and nothing follows
                // the finger; the library's frame takes over the drag and moves its header with
                // it.
                return false;
            }
        });
        return list;
    }

    private static TextView indicator(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setVisibility(GONE);
        new FrameLayout(context).addView(tv);
        return tv;
    }

    @Override
    protected void showIndicator(boolean fromEnd, boolean shown) {
        (fromEnd ? footer : header).setVisibility(shown ? VISIBLE : GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        // An empty view that already has a parent stays where it is; the library removes it from
        // that parent and moves it into its own frame.
        if (emptyView.getParent() == null) {
            addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        getRefreshableView().setEmptyView(emptyView);
    }
}
