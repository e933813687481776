/*
 * A ListView whose rows slide their front_view left by up to the width of back_view.
 * onInterceptTouchEvent records the down point and row, and closes other open rows. Once a move is
 * mostly horizontal and beyond the touch slop, checkStartSwipe claims the gesture, cancels the
 * list's own handling, and onTouchEvent then follows the finger. On release, the row snaps open if
 * it is past half the back width; otherwise it closes. openedPositions lists open adapter
 * positions, and layoutChildren reapplies them to recycled rows.
 */
package qlsl.androiddesign.view.listview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 可左滑的列表：行布局里id为front_view的前视图向左滑开，露出其下id为back_view的后视图（如删除按钮）。
 * 滑开的宽度为后视图的宽度。
 */
public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_DEFAULT = -1;
	public static final int SWIPE_MODE_NONE = 0;
	/**
	 * Only SWIPE_MODE_NONE changes behaviour here; any other value the listener returns allows the
	 * swipe.
	 */
	public static final int SWIPE_MODE_LEFT = 3;

	private SwipeListViewListener swipeListViewListener;

	/**
	 * Adapter positions, not child indexes, so open state survives scrolling and row reuse.
	 */
	private Set<Integer> openedPositions = new HashSet<Integer>();

	private int touchSlop;
	/**
	 * The fields from here to swiping describe one gesture and are reset on each ACTION_DOWN.
	 */
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private View frontView;
	private float startTranslation;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		swipeListViewListener = listener;
	}

	/**
	 * 关闭所有已滑开的行
	 */
	public void closeOpenedItems() {
		// Iterates over a copy because closeItem removes entries from the set.
		for (Integer position : openedPositions.toArray(new Integer[0])) {
			closeItem(position);
		}
	}

	private void closeItem(int position) {
		openedPositions.remove(position);
		// Converts the adapter position to a child index. If the row is off screen, only the set
		// entry is removed and the listener is still told.
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null) {
			View front = row.findViewById(R.id.front_view);
			if (front != null) {
				front.setTranslationX(0);
			}
		}
		if (swipeListViewListener != null) {
			swipeListViewListener.onClosed(position, true);
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// 复用的行按其位置是否滑开摆放前视图
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			View front = row.findViewById(R.id.front_view);
			if (front != null) {
				// An open position shifts its front view left by the full back width; every other
				// row is reset to 0.
				front.setTranslationX(openedPositions.contains(getFirstVisiblePosition() + i) ? -getBackWidth(row) : 0);
			}
		}
	}

	private int getBackWidth(View row) {
		View back = row.findViewById(R.id.back_view);
		// Returns 0 before layout; the release check then never opens the row.
		return back == null ? 0 : back.getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			swiping = false;
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			frontView = null;
			if (downPosition != INVALID_POSITION) {
				View row = getChildAt(downPosition - getFirstVisiblePosition());
				frontView = row == null ? null : row.findViewById(R.id.front_view);
			}
			// Touching any other row closes the open ones, while touching an open row leaves it
			// for dragging.
			if (!openedPositions.isEmpty() && !openedPositions.contains(downPosition)) {
				closeOpenedItems();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (checkStartSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean checkStartSwipe(MotionEvent ev) {
		// Once decided, the gesture stays a swipe. A row without a front view never swipes.
		if (swiping || frontView == null) {
			return swiping;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// For example, with a slop of 16, dx = -30 and dy = 10 start a swipe, while dx = 10 and dy
		// = -30 leave vertical scrolling to the list.
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			int swipeMode = swipeListViewListener == null ? SWIPE_MODE_DEFAULT : swipeListViewListener.onChangeSwipeMode(downPosition);
			if (swipeMode == SWIPE_MODE_NONE) {
				return false;
			}
			swiping = true;
			startTranslation = frontView.getTranslationX();
			// Keeps parent views from stealing the rest of the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			// A synthetic cancel makes the list drop its pressed state and scroll tracking for
			// this gesture.
			super.onTouchEvent(cancel);
			cancel.recycle();
			if (swipeListViewListener != null) {
				// A translation of 0 means the row was closed, so this gesture opens it; otherwise
				// it closes.
				if (startTranslation == 0) {
					swipeListViewListener.onStartOpen(downPosition, MotionEvent.ACTION_MOVE, false);
				} else {
					swipeListViewListener.onStartClose(downPosition, false);
				}
			}
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Swipes can also begin here when the list already owns the touch stream.
			checkStartSwipe(ev);
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		View row = getChildAt(downPosition - getFirstVisiblePosition());
		int backWidth = row == null ? 0 : getBackWidth(row);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// For example, with a back width of 200, a start of -200 and a finger moved +50, the
			// result is -150. It is always clamped between -200 and 0.
			float x = Math.max(-backWidth, Math.min(0, startTranslation + ev.getX() - downX));
			frontView.setTranslationX(x);
			if (swipeListViewListener != null) {
				swipeListViewListener.onMove(downPosition, x);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			// With a back width of 200, a translation of -120 is past -100 and opens the row,
			// while -80 closes it.
			if (backWidth > 0 && frontView.getTranslationX() < -backWidth / 2f) {
				frontView.setTranslationX(-backWidth);
				openedPositions.add(downPosition);
				if (swipeListViewListener != null) {
					swipeListViewListener.onOpened(downPosition, false);
				}
			} else {
				closeItem(downPosition);
			}
			break;
		}
		return true;
	}
}
