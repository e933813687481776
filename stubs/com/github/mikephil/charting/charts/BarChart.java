// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): a plain View that keeps what it is given and draws
// one solid bar per entry, scaled to the largest, in the data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private BarData data;
	private String description;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Ignored here, while MPAndroidChart draws a grid background when this is enabled.
	 */
	public void setDrawGridBackground(boolean enabled) {
	}

	public void setDrawBarShadow(boolean enabled) {
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public void setData(BarData data) {
		this.data = data;
		invalidate();
	}

	public BarData getData() {
		return data;
	}

	/**
	 * Redraws at once with no animation, unlike MPAndroidChart, which grows the bars over the
	 * duration.
	 */
	public void animateY(int durationMillis) {
		invalidate();
	}

	/**
	 * Draws bars only, with no axes, labels or description, unlike MPAndroidChart.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null)
			return;
		float max = 0;
		for (BarEntry e : data.getDataSet().getYVals())
			max = Math.max(max, e.getVal());
		float w = getWidth() / (float) data.getDataSet().getYVals().size();
		int[] colors = data.getDataSet().getColors();
		Paint paint = new Paint();
		for (BarEntry e : data.getDataSet().getYVals()) {
			paint.setColor(colors == null ? 0xFF888888 : colors[e.getXIndex() % colors.length]);
			float top = max > 0 ? getHeight() * (1 - e.getVal() / max) : getHeight();
			canvas.drawRect(e.getXIndex() * w + w / 10, top, (e.getXIndex() + 1) * w - w / 10, getHeight(), paint);
		}
	}
}
