// Stand-in for Android-PullToRefresh's PullToRefreshBase: a frame around the refreshable view.
// pullDown() / pullUp() (called by the subclass's touch handling, or directly) start a refresh or a
// load-more as the mode allows and call the OnRefreshListener2; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context);

    /** Shows or hides the "refreshing" (fromEnd false) or "loading more" (fromEnd true) indicator. */
    protected abstract void showIndicator(boolean fromEnd, boolean shown);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void pullDown() {
        if (start(false, Mode.PULL_FROM_START)) {
            listener.onPullDownToRefresh(this);
        }
    }

    public final void pullUp() {
        if (start(true, Mode.PULL_FROM_END)) {
            listener.onPullUpToRefresh(this);
        }
    }

    private boolean start(boolean fromEnd, Mode needed) {
        if (refreshing || listener == null || (mode != needed && mode != Mode.BOTH)) {
            return false;
        }
        refreshing = true;
        showIndicator(fromEnd, true);
        return true;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        showIndicator(false, false);
        showIndicator(true, false);
    }
}
