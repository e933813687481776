/*
 * Turns the single refresh callback into an argument-free onRefresh hook, with the same next-page
 * helper as the two-way listener.
 */
package qlsl.androiddesign.listener;

import android.view.View;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;

/**
 * 单向刷新监听器
 */
public abstract class OnRefreshListener<V extends View> implements PullToRefreshBase.OnRefreshListener<V> {

	@Override
	public void onRefresh(PullToRefreshBase<V> refreshView) {
		onRefresh();
	}

	public abstract void onRefresh();

	public abstract void nextPager();

	/**
	 * 有下一页时加载下一页,否则结束刷新
	 */
	public void onRefresh(PullToRefreshBase<?> refreshView, Pager pager) {
		// A null pager counts as having no next page, which ends the refresh and hides the loading
		// row.
		if (pager != null && pager.hasNextPage()) {
			nextPager();
		} else {
			refreshView.onRefreshComplete();
		}
	}
}
