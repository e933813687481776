/*
 * Turns the two-way refresh callback into argument-free onPullDown and onPullUp hooks.
 */
package qlsl.androiddesign.listener;

import android.view.View;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新、上拉加载监听器:下拉调onPullDown,上拉调onPullUp
 */
public abstract class OnPullRefreshListener<V extends View> implements PullToRefreshBase.OnRefreshListener2<V> {

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
		onPullDown();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
		onPullUp();
	}

	public abstract void onPullDown();

	public abstract void onPullUp();

	public abstract void nextPager();

	/**
	 * 有下一页时加载下一页,否则结束刷新
	 */
	public void onPullUp(PullToRefreshBase<?> refreshView, Pager pager) {
		// Meant for an up-pull handler: with no pager, or no next page, it ends the refresh so the
		// footer row closes instead of spinning.
		if (pager != null && pager.hasNextPage()) {
			nextPager();
		} else {
			refreshView.onRefreshComplete();
		}
	}
}
