/*
 * Pager adapter serving pages straight from a caller-owned list of BaseFragment, one page per
 * element, with ids taken from the fragment instance.
 */
package qlsl.androiddesign.adapter.baseadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import qlsl.androiddesign.fragment.basefragment.BaseFragment;

/**
 * 页面适配器：每页一个 BaseFragment
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private List<BaseFragment> list;

	public FragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	/**
	 * 以页面实例区分，重建适配器时新的页面不会被管理器中同位置的旧页面顶替
	 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(list.get(position));
	}

	@Override
	public int getCount() {
		// Read on every call, so adding or removing pages needs notifyDataSetChanged on this
		// adapter.
		return list.size();
	}
}
