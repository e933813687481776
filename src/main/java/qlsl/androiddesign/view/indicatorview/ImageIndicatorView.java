/*
 * An image carousel built from an inflated layout that holds a ChildViewPager and an indicator
 * strip. Callers fill viewList with setupLayoutByDefaultResource or setupLayout, then call show().
 * show() snapshots the list into a new PagerAdapter and builds either one number label or one dot
 * per page. Selecting a page sends a message to ScrollIndicateHandler, and refreshIndicateView
 * recolours the dots or rewrites the label from the pager's current item. AutoPlayManager reads
 * the pager, page count and index through the package-private accessors.
 */
package qlsl.androiddesign.view.indicatorview;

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

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.view.commonview.ChildViewPager;

/**
 * 图片轮播：ChildViewPager（id为viewpager_image）加页码指示器
 */
public class ImageIndicatorView extends RelativeLayout {

	public interface OnItemClickListener {
		void OnItemClick(View view, int position);
	}

	/** 指示器显示为“当前页/总页数” */
	public static final int INDICATE_NUMBER_STYLE = 1;
	/** 指示器显示为圆点 */
	public static final int INDICATE_DOT_STYLE = 2;

	private ChildViewPager viewPager;

	private LinearLayout layout_indicator;

	/**
	 * Pages prepared by the setup methods. They stay invisible until show() copies them into an
	 * adapter.
	 */
	private List<View> viewList = new ArrayList<View>();

	/**
	 * Read both when show() builds the indicator and when refreshIndicateView updates it, so
	 * change it before show().
	 */
	private int indicateStyle = INDICATE_DOT_STYLE;

	private OnItemClickListener onItemClickListener;

	private ScrollIndicateHandler handler;

	public ImageIndicatorView(Context context) {
		this(context, null);
	}

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this view lets findViewById locate viewpager_image and layout_indicator in
		// the inflated layout.
		LayoutInflater.from(context).inflate(R.layout.image_indicator_view, this, true);
		viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
		layout_indicator = (LinearLayout) findViewById(R.id.layout_indicator);
		handler = new ScrollIndicateHandler(this);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The indicator update is routed through ScrollIndicateHandler rather than done
				// inline.
				handler.sendEmptyMessage(0);
			}
		});
	}

	public void setIndicateStyle(int indicateStyle) {
		this.indicateStyle = indicateStyle;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 数据到来之前显示count张默认图
	 */
	public void setupLayoutByDefaultResource(int count) {
		// Drops previous pages; show() must follow for the new ones to appear.
		viewList.clear();
		for (int i = 0; i < count; i++) {
			ImageView imageView = createImageView(i);
			imageView.setImageResource(R.drawable.iv_default);
			viewList.add(imageView);
		}
	}

	public void setupLayout(List<String> urls) {
		viewList.clear();
		for (int i = 0; urls != null && i < urls.size(); i++) {
			ImageView imageView = createImageView(i);
			// Each URL is handed to ImageUtils.rect together with the default drawable and the
			// target view.
			ImageUtils.rect(getContext(), urls.get(i), imageView, R.drawable.iv_default);
			viewList.add(imageView);
		}
	}

	/**
	 * The page index is captured per view so the click callback reports its own position.
	 */
	private ImageView createImageView(final int position) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置了单击监听的ViewPager自己回调单击，这里不再重复回调
				if (onItemClickListener != null && viewPager.getOnSingleTouchListener() == null) {
					onItemClickListener.OnItemClick(v, position);
				}
			}
		});
		return imageView;
	}

	/**
	 * 按当前的页面生成轮播页和指示器
	 */
	public void show() {
		// A copy, so later setup calls do not change the adapter under the pager until the next
		// show().
		final List<View> views = new ArrayList<View>(viewList);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the View itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = views.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		layout_indicator.removeAllViews();
		// A single page or none gets no indicator at all.
		if (views.size() > 1) {
			if (indicateStyle == INDICATE_NUMBER_STYLE) {
				TextView textView = new TextView(getContext());
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				layout_indicator.addView(textView);
			} else {
				// Dots are 6 dp with half-size margins; at density 2 that gives 12 px dots spaced
				// 12 px apart.
				int size = (int) (6 * getResources().getDisplayMetrics().density);
				for (int i = 0; i < views.size(); i++) {
					View dot = new View(getContext());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
					lp.leftMargin = lp.rightMargin = size / 2;
					layout_indicator.addView(dot, lp);
				}
			}
		}
		refreshIndicateView();
	}

	public void refreshIndicateView() {
		int current = viewPager.getCurrentItem();
		if (indicateStyle == INDICATE_NUMBER_STYLE) {
			// For example, the second of five pages shows "2/5". Nothing happens when the label
			// was never created.
			if (layout_indicator.getChildCount() > 0) {
				((TextView) layout_indicator.getChildAt(0)).setText((current + 1) + "/" + getTotalCount());
			}
			return;
		}
		for (int i = 0; i < layout_indicator.getChildCount(); i++) {
			// A fresh oval is built for every dot on each refresh; only the current page's dot
			// gets the highlight colour.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			drawable.setColor(i == current ? Color.parseColor("#FF8C1A") : Color.parseColor("#AAFFFFFF"));
			layout_indicator.getChildAt(i).setBackground(drawable);
		}
	}

	ViewPager getViewPager() {
		return viewPager;
	}

	int getTotalCount() {
		// Returns 0 until show() sets an adapter.
		return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	int getCurrentIndex() {
		return viewPager.getCurrentItem();
	}
}
