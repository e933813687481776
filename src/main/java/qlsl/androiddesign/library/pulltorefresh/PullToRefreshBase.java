/*
 * Runs a touch state machine over three children: header and footer loading rows that start hidden
 * at zero height, and the subclass-made view, which takes the rest of the space.
 * onInterceptTouchEvent watches for a vertical drag and takes over the gesture when the child
 * cannot scroll further in that direction and the mode allows it. onTouchEvent then grows the
 * header or footer with the pull; a release past the threshold enters the refreshing state and
 * calls whichever listener is set. The caller ends each refresh with onRefreshComplete, and until
 * then touches are not intercepted and setRefreshing calls are ignored.
 */
package qlsl.androiddesign.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinefen.wj.R;

/**
 * 下拉刷新、上拉加载的基类：竖直的LinearLayout，依次为头部提示、可刷新的视图、底部提示。
 * 下拉到顶或上拉到底超过阈值后松开即触发刷新，也可以调用setRefreshing(..)触发。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * canPullStart and canPullEnd decide which drag directions may be taken over; DISABLED allows
	 * neither and is also checked on its own before any tracking starts.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 区分方向的刷新监听：下拉、上拉各一个回调
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * RESET means both rows are hidden, PULLING means a drag is sizing a row, and REFRESHING means
	 * a row shows the spinner until onRefreshComplete.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_REFRESHING = 2;

	/**
	 * Finger travel is divided by this value, so the row grows at half the speed of the finger.
	 */
	private static final float FRICTION = 2.0f;

	private T refreshableView;

	private LinearLayout headerLayout;
	private LinearLayout footerLayout;
	private TextView tv_header;
	private TextView tv_footer;

	private Mode mode = Mode.BOTH;
	private int state = STATE_RESET;
	/**
	 * When true, the footer row and the up-pull labels are used; otherwise the header row and the
	 * down-pull labels. It is set at each drag start and by setRefreshing.
	 */
	private boolean pullFromEnd;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	private String refreshingLabel;
	private String releaseLabel;
	private String releaseLabelFromEnd;

	/**
	 * downY is the drag origin, moved to the current point when a drag is taken over; lastY is the
	 * latest finger position.
	 */
	private float downX, downY, lastY;
	private boolean dragging;
	private int touchSlop;
	/**
	 * The pull distance after friction needed to trigger a refresh. At density 2 it is 120 px,
	 * which takes 240 px of finger travel.
	 */
	private int threshold;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		releaseLabelFromEnd = context.getString(R.string.pull_to_refresh_from_bottom_release_label);

		headerLayout = createLoadingLayout(context);
		// Child 1 is the text view; child 0, the spinner, is shown and hidden separately.
		tv_header = (TextView) headerLayout.getChildAt(1);
		// super.addView skips this class's override, so the rows sit directly in this layout;
		// height 0 keeps them collapsed until a pull.
		super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		// Called from within this constructor, so fields of the subclass are not yet initialised
		// when it runs.
		refreshableView = createRefreshableView(context, attrs);
		// 内边距已随属性交给可刷新的视图
		setPadding(0, 0, 0, 0);
		// Height 0 with weight 1 lets the refreshable view fill all the space the two rows leave.
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		footerLayout = createLoadingLayout(context);
		tv_footer = (TextView) footerLayout.getChildAt(1);
		super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/**
	 * 子类创建可刷新的视图，XML属性一并传入（如分割线）
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private LinearLayout createLoadingLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setVisibility(View.GONE);
		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		layout.addView(progressBar);
		TextView textView = new TextView(context);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		layout.addView(textView);
		return layout;
	}

	/**
	 * XML中写在本控件里的子视图放进可刷新的视图（如ScrollView）
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children inflated from XML go into a non-list inner view such as a ScrollView.
		// AdapterView is excluded because it does not accept addView, so for lists the children
		// are added beside the list.
		if (refreshableView instanceof ViewGroup && !(refreshableView instanceof android.widget.AdapterView)) {
			((ViewGroup) refreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		// Null falls back to BOTH.
		this.mode = mode == null ? Mode.BOTH : mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		// Only one listener is kept; setting either kind drops the other.
		onRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public void setRefreshingLabel(String label) {
		refreshingLabel = label;
		// Updates the visible text at once if a refresh is already showing.
		if (state == STATE_REFRESHING) {
			getLoadingText().setText(label);
		}
	}

	/**
	 * 设置上拉时的提示：当前页/总页数、已加载/总条数
	 */
	public void setReleaseLabel(int pageNo, int loadedCount, int totalPage, int totalCount) {
		// Example: on page 2 of 5 with 20 of 48 items loaded, the label offers page 3 of 5. Once
		// pageNo reaches totalPage, including 0 of 0, the label reports everything as loaded.
		if (pageNo >= totalPage) {
			releaseLabelFromEnd = "已加载全部" + loadedCount + "/" + totalCount + "条";
		} else {
			releaseLabelFromEnd = "松开加载第" + (pageNo + 1) + "/" + totalPage + "页(已加载" + loadedCount + "/" + totalCount + "条)";
		}
	}

	public boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/**
	 * 以下拉方式触发刷新
	 */
	public void setRefreshing() {
		setRefreshing(false);
	}

	/**
	 * 触发刷新：fromEnd为true时按上拉加载处理
	 */
	public void setRefreshing(boolean fromEnd) {
		// Ignored while refreshing; from RESET or PULLING it sets the direction and refreshes at
		// once.
		if (state == STATE_REFRESHING) {
			return;
		}
		pullFromEnd = fromEnd;
		startRefreshing();
	}

	/**
	 * 结束刷新；未在刷新时调用不做任何事
	 */
	public void onRefreshComplete() {
		// This also clears a PULLING state that a drag left behind.
		if (state != STATE_RESET) {
			reset();
		}
	}

	public void onLoadComplete() {
		onRefreshComplete();
	}

	protected boolean isReadyForPullStart() {
		// A false result means the content is at its top, so a downward drag can become a pull.
		return !refreshableView.canScrollVertically(-1);
	}

	protected boolean isReadyForPullEnd() {
		return !refreshableView.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, no drag is tracked, so the content scrolls normally.
		if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			float dx = ev.getX() - downX;
			// A move counts only once it passes the touch slop and is more vertical than
			// horizontal. A downward move needs the top reached and an upward move needs the
			// bottom reached.
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
				if (dy > 0 && mode.canPullStart() && isReadyForPullStart()) {
					startDragging(false, ev.getY());
				} else if (dy < 0 && mode.canPullEnd() && isReadyForPullEnd()) {
					startDragging(true, ev.getY());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		// Returning true takes the rest of the gesture, so later events go to onTouchEvent instead
		// of the child.
		return dragging;
	}

	private void startDragging(boolean fromEnd, float y) {
		dragging = true;
		pullFromEnd = fromEnd;
		// Moving the origin to the current point makes the pull start from zero instead of jumping
		// by the slop already travelled.
		downY = lastY = y;
		state = STATE_PULLING;
		getLoadingLayout().setVisibility(View.VISIBLE);
		// The spinner stays hidden while pulling; startRefreshing shows it.
		getLoadingLayout().getChildAt(0).setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without an active drag, this view handles touches as a plain LinearLayout.
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			lastY = ev.getY();
			int distance = getPullDistance();
			setLoadingHeight(distance);
			Context context = getContext();
			// Past the threshold the text offers release; below it, the text shows the pull prompt
			// for that direction.
			if (distance >= threshold) {
				getLoadingText().setText(pullFromEnd ? releaseLabelFromEnd : releaseLabel);
			} else {
				getLoadingText().setText(context.getString(pullFromEnd ? R.string.pull_to_refresh_from_bottom_pull_label
						: R.string.pull_to_refresh_pull_label));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Only a lift past the threshold refreshes; a cancel always resets, even when pulled
			// far enough.
			if (getPullDistance() >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				startRefreshing();
			} else {
				reset();
			}
			return true;
		}
		return true;
	}

	private int getPullDistance() {
		// Moving back past the origin gives zero, never a negative height. Example: a down pull
		// from y 100 to 340 is 240 px, which becomes 120 after friction.
		float distance = pullFromEnd ? downY - lastY : lastY - downY;
		return distance > 0 ? (int) (distance / FRICTION) : 0;
	}

	private void startRefreshing() {
		state = STATE_REFRESHING;
		LinearLayout layout = getLoadingLayout();
		layout.setVisibility(View.VISIBLE);
		layout.getChildAt(0).setVisibility(View.VISIBLE);
		getLoadingText().setText(refreshingLabel);
		// WRAP_CONTENT sizes the row to its spinner and text and drops the pulled height.
		setLoadingHeight(LayoutParams.WRAP_CONTENT);
		// Only OnRefreshListener2 receives the direction; the plain listener gets the same call
		// either way.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (pullFromEnd) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	private void reset() {
		state = STATE_RESET;
		dragging = false;
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		// Heights go back to 0, so the next pull grows from nothing.
		headerLayout.getLayoutParams().height = 0;
		footerLayout.getLayoutParams().height = 0;
		requestLayout();
	}

	private void setLoadingHeight(int height) {
		LinearLayout layout = getLoadingLayout();
		layout.getLayoutParams().height = height;
		layout.requestLayout();
	}

	private LinearLayout getLoadingLayout() {
		return pullFromEnd ? footerLayout : headerLayout;
	}

	private TextView getLoadingText() {
		return pullFromEnd ? tv_footer : tv_header;
	}
}
