/*
 * Wraps a SwipeListView in pull-to-refresh. It is created with this view's XML attributes and
 * given the android list id, so the base class's adapter and item-click forwarding apply to it.
 */
package qlsl.androiddesign.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import qlsl.androiddesign.view.listview.swipe.SwipeListView;

public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeListView> {

	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeListView listView = new SwipeListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}
}
