/*
 * Draws a horizontally scrolling strip of page titles that stays in step with a ViewPager.
 * setViewPager puts a private listener on the pager and builds one TextView per adapter page, and
 * tapping a tab calls setCurrentItem. As the pager scrolls, the listener stores the current page
 * and the fraction scrolled toward the next one, scrolls the strip to keep that tab centred, and
 * invalidates. onDraw then blends the underline between the current tab and the next. The pager's
 * own listener slot is taken by this view, so outside code receives page events through
 * setOnPageChangeListener, which forwards every event.
 */
package qlsl.androiddesign.view.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滚动的页签条：每页一个标题，点击标题切换页面，下划线跟随页面滑动
 */
public class PagerSlidingTab extends HorizontalScrollView {

	/**
	 * One TextView per page, so the child index equals the page index; onDraw, scrollToChild and
	 * updateTabStyles all rely on this.
	 */
	private LinearLayout tabsContainer;

	private ViewPager pager;

	private ViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * The page the underline starts from. PageListener updates it, and so does
	 * notifyDataSetChanged.
	 */
	private int currentPosition;

	/**
	 * Fraction, from 0 up to 1, of the way from currentPosition to the next page. It is reset to 0
	 * when a page is selected.
	 */
	private float currentPositionOffset;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int indicatorHeight;

	private int selectedColor = Color.parseColor("#FF8C1A");

	public PagerSlidingTab(Context context) {
		this(context, null);
	}

	public PagerSlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab container to the full width when the tabs together are narrower than
		// the view.
		setFillViewport(true);
		// Needed so onDraw runs and paints the underline.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The underline is 2 dp tall, which is 4 px at density 2.
		indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already on the pager, so callers register theirs through
		// setOnPageChangeListener on this view.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void notifyDataSetChanged() {
		// Rebuilds all tabs from scratch, so a change in page count or titles takes effect.
		// setViewPager must have run first, because pager is used directly.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			// A final copy so each click handler keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Starts the underline at the pager's current page, so it is right before the first scroll
		// event.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Colours are chosen from the pager's current item, not from currentPosition, which
			// also changes mid-swipe.
			tab.setTextColor(i == pager.getCurrentItem() ? selectedColor : Color.parseColor("#333333"));
		}
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab. For example, a tab with left 300 and width 100, offset 0 and a view
			// width of 400 gives 300 - 200 + 50 = 150. The result is clamped at 0 so the strip
			// never scrolls before its start.
			scrollTo(Math.max(tab.getLeft() + offset - getWidth() / 2 + tab.getWidth() / 2, 0), 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		View nextTab = tabsContainer.getChildAt(currentPosition + 1);
		// Blending only happens mid-swipe and when a next tab exists; on the last page the
		// underline stays under the current tab.
		if (currentPositionOffset > 0f && nextTab != null) {
			// Linear blend. At offset 0.25 between tabs whose lefts are 0 and 100, the underline's
			// left is 0.25*100 + 0.75*0 = 25.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		paint.setColor(selectedColor);
		// Painted along the bottom edge, indicatorHeight pixels tall.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			// Passes the fraction of the current tab's width, so the strip scrolls continuously
			// during a swipe rather than jumping per page.
			scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// Clears the offset so the underline sits exactly under the selected tab.
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
