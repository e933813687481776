// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.utils): the colour set the app uses.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

	public static final int[] VORDIPLOM_COLORS = { 0xFFC0FF8C, 0xFFFFF78C, 0xFFFFD08C, 0xFF8CEAFF, 0xFFFF8C9D };
}
