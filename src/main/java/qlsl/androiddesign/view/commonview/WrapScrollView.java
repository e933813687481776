/*
 * A ScrollView that intercepts a touch stream only when its own logic would and the gesture
 * detector sees a mainly vertical scroll, so mainly horizontal drags stay with its children.
 */
package qlsl.androiddesign.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WrapScrollView extends ScrollView {
	/* 手势 */
	private GestureDetector mGestureDetector;

	public WrapScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mGestureDetector = new GestureDetector(new OnGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector only receives events the ScrollView itself would
		// intercept.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			boolean mScrollVer = false;
			/* 纵向滚动 */
			if (Math.abs(distanceY) >= Math.abs(distanceX)) {
				mScrollVer = true;
			} else {
				Math.atan2(Math.abs(distanceY), Math.abs(distanceX));
			}
			return mScrollVer;
		}
	}

}
