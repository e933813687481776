/*
 * Full-screen pager over image URLs taken from the launching intent. initData reads the title, the
 * urls and the start position, installs PhotoAdapter and jumps to that page. Each page change
 * rewrites the title to show the one-based page out of the total. PhotoAdapter creates one
 * ImageView per page on demand and removes it when the pager lets it go.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinefen.wj.R;

import java.util.ArrayList;

import qlsl.androiddesign.activity.commonactivity.PhotoBrowseActivity;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 图片浏览：extras position（从第几张开始）、title（可为空）、urls（图片地址）
 */
public class PhotoBrowseView extends FunctionView<PhotoBrowseActivity> implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	/**
	 * Never null after initData, since the adapter and the title both read it.
	 */
	private ArrayList<String> urls;

	private String title;

	public PhotoBrowseView(PhotoBrowseActivity activity) {
		super(activity);
		setContentView(R.layout.activity_photo_browse);
	}

	@Override
	protected void initView(View view) {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void initData() {
		Intent intent = activity.getIntent();
		title = intent.getStringExtra("title");
		urls = intent.getStringArrayListExtra("urls");
		// A missing urls extra becomes an empty list, so getCount returns 0 and the title carries
		// no index.
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		int position = intent.getIntExtra("position", 0);
		// The adapter is set before setCurrentItem so the pager has pages to select from.
		viewPager.setAdapter(new PhotoAdapter());
		viewPager.setCurrentItem(position);
		setPageTitle(position);
	}

	@Override
	protected void initListener() {
		viewPager.setOnPageChangeListener(this);
	}

	private void setPageTitle(int position) {
		// Pages are zero-based and the label is one-based: position 2 of 5 URLs gives '3/5', and
		// with no URLs the label is empty.
		String index = urls.isEmpty() ? "" : (position + 1) + "/" + urls.size();
		// Without a title extra the default label is used, for example '图片浏览 3/5'.
		setTitle(title == null ? "图片浏览 " + index : title + " " + index);
	}

	@Override
	public <T> void showData(T... t) {
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setPageTitle(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class PhotoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its ImageView itself, so identity comparison matches a view to
			// its page.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The image for this position loads through ImageUtils.rectOri into the view, which
			// then fills the pager.
			ImageUtils.rectOri(activity, urls.get(position), imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view removed here is the one instantiateItem added, so the container keeps only
			// the pages the pager still holds.
			container.removeView((View) object);
		}
	}
}
