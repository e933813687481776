/*
 * Keeps a row of tab labels and a cursor image in step with a ViewPager. On each page selection,
 * it activates only the matching label and slides the cursor beneath it.
 */
package qlsl.androiddesign.listener;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 翻页时激活对应导航项,并把游标移到其下方
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private TextView[] tv_guides;

	private ImageView iv_cursor;

	private int currIndex;

	private int tabStep;

	public GuidePageChangeListener(TextView[] textViewArrays, ImageView imageView, int offSet, int imgWidth) {
		tv_guides = textViewArrays;
		iv_cursor = imageView;
		// Each tab spans the cursor width plus the offset on both sides; an offset of 20 and a
		// width of 60 give a step of 100 px.
		tabStep = 2 * offSet + imgWidth;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tv_guides.length; i++) {
			tv_guides[i].setActivated(i == position);
		}
		moveCursorTo(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 游标移到index
	 */
	public void moveCursorTo(int index) {
		// Animates from the old slot to the new one; going from tab 1 to tab 3 with a 100 px step
		// runs from 100 to 300. currIndex starts at 0, so the cursor is assumed to begin under the
		// first tab.
		Animation animation = new TranslateAnimation(currIndex * tabStep, index * tabStep, 0, 0);
		// Keeps the cursor drawn at its end position after the animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(200);
		iv_cursor.startAnimation(animation);
		currIndex = index;
	}
}
