// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data): the bars of one series and their label.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

	private final List<BarEntry> yVals;
	private final String label;
	private int[] colors;

	public BarDataSet(List<BarEntry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public List<BarEntry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Ignored here, unlike MPAndroidChart, which sets the space between bars.
	 */
	public void setBarSpacePercent(float percent) {
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public int[] getColors() {
		return colors;
	}

	public void setHighLightAlpha(int alpha) {
	}
}
