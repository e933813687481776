/*
 * A ViewPager for use inside a vertically scrolling parent. With intercept on, it blocks the
 * parent from taking touches at the first touch and gives them back once a drag turns vertical. A
 * touch that never moves past the touch slop counts as a tap. Every event is still passed to
 * ViewPager so paging works.
 */
package qlsl.androiddesign.view.commonview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * 放在竖直滚动的父控件中的ViewPager：横向拖动时不让父控件拦截，轻点时回调onSingleTouch
 */
public class ChildViewPager extends ViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;

	/**
	 * Off by default, in which case the parent is never blocked and only tap detection runs.
	 */
	private boolean intercept;

	private float downX, downY;

	private boolean moved;

	/**
	 * System distance in pixels a finger may drift before a touch counts as a drag.
	 */
	private int touchSlop;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public OnSingleTouchListener getOnSingleTouchListener() {
		return onSingleTouchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			moved = false;
			if (intercept && parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// With a slop of 16 px, a move of dx 20 and dy 5 is a horizontal drag that stays
			// blocked, while dx 3 and dy 30 returns control to the parent.
			if (dx > touchSlop || dy > touchSlop) {
				moved = true;
				// 竖向拖动交还给父控件
				if (intercept && parent != null && dy > dx) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Fires before ViewPager handles the up event; moved is reset only on the next down.
			if (!moved && onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
