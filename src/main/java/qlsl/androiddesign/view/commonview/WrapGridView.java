/*
 * A GridView that measures all its rows instead of scrolling, by replacing the height spec with a
 * huge AT_MOST limit.
 */
package qlsl.androiddesign.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView，可放在ScrollView中
 */
public class WrapGridView extends GridView {

	public WrapGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The value is shifted right by two so it fits the MeasureSpec size bits, which sit beside
		// the two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
