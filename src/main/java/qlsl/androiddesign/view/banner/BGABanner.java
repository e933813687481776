/*
 * Builds a ViewPager plus a bottom bar holding a tip TextView and one dot per page. setData makes
 * one page view per model, lets the Adapter fill it and routes page clicks to the Delegate. It
 * then installs a fresh PagerAdapter and rebuilds the dots. Each page change recolors the dots and
 * swaps the tip. The Adapter must be set before setData, because it is used only there, while the
 * Delegate is read at click time and can be set at any time.
 */
package qlsl.androiddesign.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每个数据一页，页面由Adapter填充，点击页面回调Delegate
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BGABanner extends RelativeLayout {

	public interface Delegate<V extends View, M> {
		void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
	}

	public interface Adapter<V extends View, M> {
		void fillBannerItem(BGABanner banner, V itemView, M model, int position);
	}

	// Built in the constructor and filled with a new PagerAdapter on each setData.
	private ViewPager viewPager;

	// Holds one dot per page, and stays empty when there are fewer than two pages.
	private LinearLayout layout_point;

	private TextView tv_tip;

	private Delegate delegate;

	private Adapter adapter;

	// Page views from the latest setData, in model order.
	private List<View> views = new ArrayList<View>();

	// Click listeners read this field when clicked, so it must stay the same size as the pages
	// shown.
	private List<?> models = new ArrayList<Object>();

	// May be null or shorter than the models; pages with no tip show empty text.
	private List<String> tips;

	public BGABanner(Context context) {
		this(context, null);
	}

	public BGABanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		int padding = dp2px(8);
		bottom.setPadding(padding, padding, padding, padding);
		tv_tip = new TextView(context);
		tv_tip.setTextColor(Color.WHITE);
		tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		bottom.addView(tv_tip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		layout_point = new LinearLayout(context);
		layout_point.setOrientation(LinearLayout.HORIZONTAL);
		bottom.addView(layout_point);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(bottom, lp);

		// Keeps the dots and tip in step with swipes as well as with setData.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshIndicator();
			}
		});
	}

	private int dp2px(float dp) {
		// Rounds to the nearest pixel: 8 dp at density 1.5 is 12 + 0.5, truncated to 12 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setDelegate(Delegate delegate) {
		this.delegate = delegate;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 每页为一个ImageView
	 */
	public void setData(List<?> models, List<String> tips) {
		setData(0, models, tips);
	}

	/**
	 * 每页为layoutResId布局的根视图
	 */
	public void setData(int layoutResId, List<?> models, List<String> tips) {
		// A null model list is treated as empty, giving no pages and no dots.
		this.models = models == null ? new ArrayList<Object>() : models;
		this.tips = tips;
		views.clear();
		for (int i = 0; i < this.models.size(); i++) {
			View view;
			// A layoutResId of 0 selects a plain center-cropped ImageView for each page.
			if (layoutResId == 0) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view = imageView;
			} else {
				// Passing viewPager as the parent gives the inflated root its layout params
				// without attaching it; the PagerAdapter attaches it later.
				view = LayoutInflater.from(getContext()).inflate(layoutResId, viewPager, false);
			}
			// Each listener captures its own index so it can report the matching model and
			// position.
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (delegate != null) {
						delegate.onBannerItemClick(BGABanner.this, v, BGABanner.this.models.get(position), position);
					}
				}
			});
			if (adapter != null) {
				adapter.fillBannerItem(this, view, this.models.get(i), i);
			}
			views.add(view);
		}
		// Snapshot so that the next setData, which clears views, cannot change the count this
		// adapter already reported.
		final List<View> pageViews = new ArrayList<View>(views);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built once in setData, so this only attaches an existing view and
				// destroyItem only detaches it.
				View view = pageViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		layout_point.removeAllViews();
		// A single page gets no dots. Dots are 6 dp squares with 3 dp margins on each side.
		if (views.size() > 1) {
			int size = dp2px(6);
			for (int i = 0; i < views.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.leftMargin = lp.rightMargin = size / 2;
				layout_point.addView(new View(getContext()), lp);
			}
		}
		refreshIndicator();
	}

	private void refreshIndicator() {
		// The dot at the current index gets one color and all others a second one; a new oval
		// drawable is made per dot on every refresh.
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < layout_point.getChildCount(); i++) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			drawable.setColor(i == current ? Color.parseColor("#FF8C1A") : Color.parseColor("#AAFFFFFF"));
			layout_point.getChildAt(i).setBackground(drawable);
		}
		// The tip index is checked against the tips size, so three pages with two tips show empty
		// text on the third page.
		tv_tip.setText(tips != null && current < tips.size() ? tips.get(current) : "");
	}
}
