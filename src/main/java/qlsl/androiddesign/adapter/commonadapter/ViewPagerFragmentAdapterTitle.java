/*
 * Builds a titled ViewPager from pages registered with addPage. Titles, fragment classes and
 * argument bundles sit in three parallel lists that share one index. getItem creates the fragment
 * for a position by class name, with that position's bundle as its arguments.
 */
package qlsl.androiddesign.adapter.commonadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的页面适配器：页面按 addPage 的顺序，由类名和参数创建
 */
public class ViewPagerFragmentAdapterTitle extends FragmentPagerAdapter {

	private Context context;

	private List<String> titles = new ArrayList<String>();

	private List<Class<?>> classes = new ArrayList<Class<?>>();

	private List<Bundle> args = new ArrayList<Bundle>();

	public ViewPagerFragmentAdapterTitle(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	public void addPage(String title, Class<?> cls, Bundle bundle) {
		titles.add(title);
		classes.add(cls);
		args.add(bundle);
		// The three lists were appended together, so they stay the same length, and the pager is
		// told that the count grew.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(context, classes.get(position).getName(), args.get(position));
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
