/*
 * A subclass of ImageIndicatorView that adds no behaviour, only the two view constructors.
 */
package qlsl.androiddesign.view.indicatorview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页和详情页使用的图片轮播，即ImageIndicatorView
 */
public class IndicatorView extends ImageIndicatorView {

	public IndicatorView(Context context) {
		super(context);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
