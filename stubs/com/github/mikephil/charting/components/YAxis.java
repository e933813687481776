// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components): y axis, only its on/off switch.
package com.github.mikephil.charting.components;

public class YAxis {

	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
