/*
 * Vertical container that wraps one scrollable child between header and footer TextViews whose
 * heights follow the drag. A move past touchSlop at the child's top or bottom edge is intercepted.
 * onTouchEvent then sizes the indicator and, on release past refreshHeight, enters the refreshing
 * state and calls the matching listener. The caller ends a refresh with the matching complete
 * method, and no new pull starts while either side is refreshing.
 */
package com.calrator.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器。布局中放一个列表（或 ScrollView），本控件在它上下加头部和尾部：
 * 列表到顶时下拉、到底时上拉，拉过头部高度后松手即刷新并回调监听，刷新完由调用方调 onXxxRefreshComplete()。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Per-side states: NONE means hidden, PULL means being dragged, and REFRESHING is held open
	 * until the matching complete call.
	 */
	private static final int STATE_NONE = 0, STATE_PULL = 1, STATE_REFRESHING = 2;
	private TextView headerView, footerView;
	private View contentView;
	private int refreshHeight;
	private int touchSlop;
	/**
	 * Y of the last ACTION_DOWN, recorded by both touch methods; every pull distance is measured
	 * from it.
	 */
	private float downY;
	private boolean pullingHeader, pullingFooter;
	private int headerState, footerState;
	private boolean headerEnabled = true, footerEnabled = true, locked;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Release threshold and refreshing height of 50dp, for example 150px at density 3.
		refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = newIndicator(context);
		footerView = newIndicator(context);
	}

	private TextView newIndicator(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xFF888888);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Takes the first list or ScrollView child, else the first child; a layout with no
		// children throws at getLayoutParams.
		for (int i = 0; i < getChildCount() && contentView == null; i++) {
			if (getChildAt(i) instanceof AbsListView || getChildAt(i) instanceof ScrollView) {
				contentView = getChildAt(i);
			}
		}
		if (contentView == null) {
			contentView = getChildAt(0);
		}
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		// Zero height with weight 1 makes the content fill whatever the indicators leave, so a
		// growing indicator shrinks the content rather than pushing it off screen.
		params.height = 0;
		params.weight = 1;
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	private void setIndicator(TextView view, int height, String text) {
		view.getLayoutParams().height = height;
		view.setText(text);
		view.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		// Only a qualifying MOVE is taken from the child; DOWN stays with the child so normal
		// scrolling and clicks still work.
		return ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev);
	}

	/**
	 * 列表在顶部时下拉、在底部时上拉，超过 touchSlop 才开始拉动。
	 */
	private boolean startPull(MotionEvent ev) {
		if (locked || headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
			return false;
		}
		float dy = ev.getY() - downY;
		// canScrollVertically(-1) false means the content is at its top, so there a 30px downward
		// move with touchSlop 16 starts a header pull.
		pullingHeader = dy > touchSlop && headerEnabled && !contentView.canScrollVertically(-1);
		pullingFooter = dy < -touchSlop && footerEnabled && !contentView.canScrollVertically(1);
		return pullingHeader || pullingFooter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			// Claiming DOWN keeps later events coming here when no child consumed it.
			return !locked;
		}
		if (!pullingHeader && !pullingFooter && !(event.getAction() == MotionEvent.ACTION_MOVE && startPull(event))) {
			return super.onTouchEvent(event);
		}
		// Half the finger travel, floored at 0; a 240px drag gives a 120px indicator.
		int distance = (int) Math.max(0, (pullingHeader ? event.getY() - downY : downY - event.getY()) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pullingHeader) {
				headerState = STATE_PULL;
				setIndicator(headerView, distance, distance >= refreshHeight ? "松开刷新" : "下拉刷新");
			} else {
				footerState = STATE_PULL;
				setIndicator(footerView, distance, distance >= refreshHeight ? "松开加载" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL never refreshes, even past the threshold; it only collapses the indicator.
			boolean refresh = distance >= refreshHeight && event.getAction() == MotionEvent.ACTION_UP;
			if (pullingHeader) {
				if (refresh) {
					headerRefreshing();
				} else {
					onHeaderRefreshComplete();
				}
			} else {
				if (refresh) {
					footerRefreshing();
				} else {
					onFooterRefreshComplete();
				}
			}
			// Clearing both flags ends the gesture, so the next one must pass startPull again.
			pullingHeader = false;
			pullingFooter = false;
			break;
		}
		return true;
	}

	/**
	 * 显示头部“正在刷新”，有监听时回调 onHeaderRefresh。
	 */
	public void headerRefreshing() {
		// Callable without a gesture; it also blocks new pulls until onHeaderRefreshComplete.
		headerState = STATE_REFRESHING;
		setIndicator(headerView, refreshHeight, "正在刷新...");
		if (onHeaderRefreshListener != null) {
			onHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		footerState = STATE_REFRESHING;
		setIndicator(footerView, refreshHeight, "正在加载...");
		if (onFooterRefreshListener != null) {
			onFooterRefreshListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		headerState = STATE_NONE;
		setIndicator(headerView, 0, "");
	}

	public void onFooterRefreshComplete() {
		footerState = STATE_NONE;
		setIndicator(footerView, 0, "");
	}

	/** 不再上拉加载 */
	public void clearFootView() {
		footerEnabled = false;
		onFooterRefreshComplete();
	}

	/** 不再下拉刷新 */
	public void clearHeadView() {
		headerEnabled = false;
		onHeaderRefreshComplete();
	}

	/** 禁止拉动 */
	public void lock() {
		// A locked view starts no new pull and does not claim DOWN, but a drag already under way
		// continues.
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
		this.onHeaderRefreshListener = onHeaderRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
		this.onFooterRefreshListener = onFooterRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
