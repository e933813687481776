/*
 * Converts dp to pixels with the display density, rounded to the nearest pixel; 10 dp at density
 * 1.5 gives 15 px.
 */
package qlsl.androiddesign.util.commonutil;

import android.content.Context;

/**
 * 单位换算工具类
 */
public class DensityUtils {

	/**
	 * dp转px
	 */
	public static int dp2px(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 同dp2px
	 */
	public static int dip2px(Context context, int dp) {
		return dp2px(context, dp);
	}
}
