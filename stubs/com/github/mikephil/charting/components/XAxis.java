// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components): x axis settings, kept only.
package com.github.mikephil.charting.components;

public class XAxis {

	public enum XAxisPosition {
		TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
	}

	private XAxisPosition position = XAxisPosition.TOP;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public XAxisPosition getPosition() {
		return position;
	}

	/**
	 * Ignored in this stub, unlike MPAndroidChart.
	 */
	public void setDrawGridLines(boolean enabled) {
	}

	public void setDrawAxisLine(boolean enabled) {
	}
}
