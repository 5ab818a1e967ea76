/*
 * Lets each row be dragged left by up to rightViewWidth to reveal a button beyond its right edge,
 * with at most one row kept open. A down event picks the row under the finger and closes any other
 * open row. Once horizontal movement wins, the list takes over the gesture, scrolls that row with
 * the finger, and on release snaps it fully open or shut.
 */
package com.calrator.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 行可左滑露出右侧删除按钮的 ListView。行的右侧按钮宽 getRightViewWidth()，放在行宽之外，左滑时整行滚动把它露出来。
 */
public class SwipeListView extends ListView {
	private int rightViewWidth;
	private int touchSlop;
	private float downX, downY;
	private boolean swiping;
	private View touchedRow;
	private View openedRow;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rightViewWidth = (int) (80 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	/** 收起已滑开的行 */
	public void hiddenRight() {
		if (openedRow != null) {
			openedRow.scrollTo(0, 0);
			openedRow = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (openedRow != null && openedRow != touchedRow) {
				hiddenRight();
			}
		}
		// Returning true once a swipe has started takes the rest of the gesture away from the
		// row's children.
		return startSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	/**
	 * 横向移动超过 touchSlop 且大于纵向移动时开始滑动这一行。
	 */
	private boolean startSwipe(MotionEvent ev) {
		if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && touchedRow != null
				&& Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			swiping = true;
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			if (startSwipe(ev)) {
				// The list's own handler gets a cancel copy so it drops the scroll or press it had
				// begun; the copy from obtain has to be recycled.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			} else {
				return super.onTouchEvent(ev);
			}
		}
		int start = touchedRow == openedRow ? rightViewWidth : 0;
		// start is where the row already sits; with a width of 240 px an open row dragged 100 px
		// right gives 240 - 100 = 140, and the result is clamped to 0..240.
		int scroll = Math.max(0, Math.min(rightViewWidth, start + (int) (downX - ev.getX())));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			touchedRow.scrollTo(scroll, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half the width it snaps open: 140 > 120 opens, while 100 falls back shut.
			boolean open = scroll > rightViewWidth / 2;
			touchedRow.scrollTo(open ? rightViewWidth : 0, 0);
			openedRow = open ? touchedRow : null;
			swiping = false;
			break;
		}
		return true;
	}
}
