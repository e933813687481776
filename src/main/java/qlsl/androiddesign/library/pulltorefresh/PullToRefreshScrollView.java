/*
 * Wraps a ScrollView in pull-to-refresh. The ScrollView receives this view's XML attributes, and
 * the base class's addView routes the XML children into it.
 */
package qlsl.androiddesign.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.prinefen.wj.R;

/**
 * XML里写在本控件中的子视图放进内部的ScrollView（id为scrollView）
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs);
		// The fixed id lets code look up the inner scroll view from the surrounding layout.
		scrollView.setId(R.id.scrollView);
		return scrollView;
	}
}
