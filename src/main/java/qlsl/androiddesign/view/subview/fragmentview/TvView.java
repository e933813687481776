/*
 * Hosts a two-page ViewPager with two guide labels and a cursor image below them.
 * setCursorImageMatrix works out a horizontal offset that places the cursor under the first label,
 * then setViewPagerAdapter creates the two child fragments and selects page 0. It also gives that
 * offset and the bitmap width to GuidePageChangeListener for later page changes. Tapping a guide
 * switches the page, and any other click is forwarded to the fragment on the current page. A
 * listener on the activity's mSlidingTab writes the selected tab title into the static city field
 * and rebuilds the pager if either child fragment has no function view.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.TestVpVpActivity;
import qlsl.androiddesign.adapter.baseadapter.FragmentPagerAdapter;
import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.commonfragment.TestVp2Fragment;
import qlsl.androiddesign.fragment.commonfragment.TestVp3Fragment;
import qlsl.androiddesign.fragment.subfragment.TvFragment;
import qlsl.androiddesign.listener.GuidePageChangeListener;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.TestVpVpView;

public class TvView extends FunctionView<TestVpVpActivity> implements
		View.OnClickListener {

	/**
	 * The number of guides sets the width of each slot used in the cursor offset.
	 */
	private TextView[] tv_guides;
	private ImageView iv_cursor;
	public ViewPager viewPager;
	private GuidePageChangeListener guideListener;
	private List<BaseFragment> list;
	TvFragment fragment;
	/**
	 * Static, so every instance shares it; PageListener1 overwrites it with the selected tab
	 * title.
	 */
	public static String city = "武汉";
	public TvView(TvFragment fragment, ViewGroup rootView,
			ViewGroup contentView) {
		super((TestVpVpActivity) fragment.getActivity());
		this.fragment = fragment;
		setContentView(rootView, contentView);
	}

	@Override
	protected void initView(View view) {
		hideTitleBar();
		tv_guides = new TextView[2];
		tv_guides[0] = (TextView) view.findViewById(R.id.tv_guide1);
		tv_guides[1] = (TextView) view.findViewById(R.id.tv_guide2);

		iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);//滑块
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		setCursorImageMatrix();

	}

	private void setCursorImageMatrix() {
		int bmpW = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.iv_cursor).getWidth();// 获取图片宽度

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels; // 获取分辨率宽度
		// With integer math, for example a 1080 px wide screen and a 60 px bitmap give slots of
		// 540 px and an offset of (540 - 60) / 2 = 240, which centres the cursor under the first
		// guide.
		int offset = (screenW / tv_guides.length - bmpW) / 2; // 计算偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// 将平移的结果应用到图像上
		iv_cursor.setImageMatrix(matrix);

		// The pager setup needs the offset and the bitmap width, so it runs only after they are
		// computed; calling this method therefore also rebuilds the pager.
		setViewPagerAdapter(offset, bmpW);
	}

	private void setViewPagerAdapter(int offset, int bmpW) {
		// Each call makes a new list with two new fragment instances, and the adapter set below
		// replaces the previous one.
		list = new ArrayList<BaseFragment>();
		BaseFragment fragment1 = new TestVp2Fragment();
		BaseFragment fragment2 = new TestVp3Fragment();
		list.add(fragment1);
		list.add(fragment2);

		// Uses the hosting fragment's child fragment manager, because the pages are nested inside
		// TvFragment.
		viewPager.setAdapter(new FragmentPagerAdapter(fragment
				.getChildFragmentManager(), list));
		viewPager.setCurrentItem(0);
		for (int index = 0; index < tv_guides.length; index++) {
			// Only the first guide is marked active, to match the page selected just above.
			tv_guides[index].setActivated(index == 0);
		}

		guideListener = new GuidePageChangeListener(tv_guides, iv_cursor,
				offset, bmpW);
		viewPager.setOnPageChangeListener(guideListener);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		tv_guides[0].setOnClickListener(this);
		tv_guides[1].setOnClickListener(this);
		((TestVpVpView) activity.getFunctionView()). mSlidingTab.setOnPageChangeListener(new PageListener1());
		
	}
	/**
	 * Registered on the mSlidingTab of the activity's TestVpVpView in initListener, so the
	 * activity's function view must be a TestVpVpView.
	 */
	protected class PageListener1 implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			
			// The tab position indexes this array, so the tabs and the array entries must be in
			// the same order.
			String[] titles = activity.getResources().getStringArray(R.array.news_viewpage_arrays);
			TvView.city = titles[position];
			TestVp2View v2 = (TestVp2View) list.get(0).getFunctionView();
			TestVp3View v3 = (TestVp3View) list.get(1).getFunctionView();
			// If either child fragment returns no function view, the cursor and the whole pager
			// are set up again with two new fragments.
			if(v2 == null ||v3 == null){
				setCursorImageMatrix();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
	@Override
	public <T> void showData(T... t) {

	}

	@Override
	public <T> void showNoData(T... t) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_guide1:
			doClickGuideView(view);
			break;

		case R.id.tv_guide2:
			doClickGuideView(view);
			break;

		default:
			// A click from any other id goes to the fragment shown on the current page.
			int index = viewPager.getCurrentItem();
			list.get(index).onClick(view);
			break;
		}
	}

	private void doClickGuideView(View view) {
		for (int index = 0; index < tv_guides.length; index++) {
			if (view == tv_guides[index]) {
				// A guide's index equals its page index, so the tapped guide selects its own page
				// and becomes the only active guide.
				viewPager.setCurrentItem(index);
				tv_guides[index].setActivated(true);
			} else {
				tv_guides[index].setActivated(false);
			}
		}
	}

}
