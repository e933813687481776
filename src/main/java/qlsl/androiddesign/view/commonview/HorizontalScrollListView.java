/*
 * A Gallery preset with 10 dp item spacing, vertically centered items, and unselected items drawn
 * at full opacity.
 */
package qlsl.androiddesign.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Gallery;

/**
 * 横向滚动的列表，点击项时以自身作为parent回调OnItemClickListener
 */
@SuppressWarnings("deprecation")
public class HorizontalScrollListView extends Gallery {

	public HorizontalScrollListView(Context context) {
		this(context, null);
	}

	public HorizontalScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10 dp truncated to pixels, so density 3.0 gives 30 px.
		setSpacing((int) (10 * getResources().getDisplayMetrics().density));
		setGravity(Gravity.CENTER_VERTICAL);
		setUnselectedAlpha(1.0f);
	}
}
