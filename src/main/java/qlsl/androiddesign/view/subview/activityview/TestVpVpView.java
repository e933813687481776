/*
 * Builds a tabbed screen of nine TvFragment pages. Each page is titled from the
 * news_viewpage_arrays resource and given its title in a Bundle, and the pages are added to a
 * ViewPagerFragmentAdapterTitle that is then set on the ViewPager and tied to the PagerSlidingTab.
 * The right button opens PostingCreateActivity for a result. When the returned intent asks for a
 * refresh, onActivityResult sets the refresh flag and shows a toast.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.activity.subactivity.TestVpVpActivity;
import qlsl.androiddesign.adapter.commonadapter.ViewPagerFragmentAdapterTitle;
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.fragment.subfragment.TvFragment;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.PagerSlidingTab;

public class TestVpVpView extends FunctionView<TestVpVpActivity> {
	public static final String KEY_ARGS = "args";
	public static final String KEY_CLASS_NAME = "className";

	public PagerSlidingTab mSlidingTab;
	ViewPager mViewPager;
	public ViewPagerFragmentAdapterTitle mBaseFragmentViewPageAdapter;

	public TestVpVpView(TestVpVpActivity activity) {
		super(activity);
		setContentView(R.layout.activity_test_vp_vp);
	}

	@Override
	protected void initView(View view) {
		setTitle("二手车配件");
		mSlidingTab = (PagerSlidingTab) findViewById(R.id.slidingTab);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// Built with the application context and the activity's support FragmentManager.
		mBaseFragmentViewPageAdapter = new ViewPagerFragmentAdapterTitle(SoftwareApplication.getInstance(), activity
				.getSupportFragmentManager());
		// Pages are added before setAdapter, so the pager and the tab strip see all nine pages
		// when they are attached.
		addPageToAdapter(mBaseFragmentViewPageAdapter);
		mViewPager.setAdapter(mBaseFragmentViewPageAdapter);
		mSlidingTab.setViewPager(mViewPager);
		setRightButtonResource(R.drawable.forum_posth);
		showRightButton();
	}


	/**
	 * 增加页
	 * 
	 * @param fragmentAdapter
	 */
	private void addPageToAdapter(final ViewPagerFragmentAdapterTitle fragmentAdapter) {
		// The array needs at least nine entries, because fewer throw
		// ArrayIndexOutOfBoundsException at the first missing index and entries past the ninth are
		// not shown.
		String[] titles = activity.getResources().getStringArray(R.array.news_viewpage_arrays);
		fragmentAdapter.addPage(titles[0], TvFragment.class, getBundle(titles[0]));
		fragmentAdapter.addPage(titles[1], TvFragment.class, getBundle(titles[1]));
		fragmentAdapter.addPage(titles[2], TvFragment.class, getBundle(titles[2]));
		fragmentAdapter.addPage(titles[3], TvFragment.class, getBundle(titles[3]));
		fragmentAdapter.addPage(titles[4], TvFragment.class, getBundle(titles[4]));
		fragmentAdapter.addPage(titles[5], TvFragment.class, getBundle(titles[5]));
		fragmentAdapter.addPage(titles[6], TvFragment.class, getBundle(titles[6]));
		fragmentAdapter.addPage(titles[7], TvFragment.class, getBundle(titles[7]));
		fragmentAdapter.addPage(titles[8], TvFragment.class, getBundle(titles[8]));
	}

	public Bundle getBundle(String catalog) {
		Bundle bundle = new Bundle();
		// The title is stored as a String under "11", and the int overload uses the same key. A
		// reader must therefore use getString or getInt to match the overload that built the
		// bundle.
		bundle.putString("11", catalog);
		return bundle;
	}
	public Bundle getBundle( int newType) {
		Bundle bundle = new Bundle();
		bundle.putInt("11", newType);
		return bundle;
	}

	protected void setScreenPageLimit(ViewPager mViewPager) {
		// A limit of count minus one keeps every page alive, so nine pages give a limit of 8. The
		// adapter must already be set, or getAdapter returns null.
		mViewPager.setOffscreenPageLimit(mViewPager.getAdapter().getCount() - 1);
	}

	@Override
	protected void initListener() {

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
		case R.id.btn_right:
			// Request code 0; the outcome arrives in onActivityResult below.
			startActivityForResult(PostingCreateActivity.class, 0);
			break;
		default:
			break;
		}

	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (hasRefresh(data)) {
			setRefresh(true);
			showToast("来了一拨新帖");
		}
	}

}
