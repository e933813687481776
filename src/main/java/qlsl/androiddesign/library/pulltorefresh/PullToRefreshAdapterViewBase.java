/*
 * Forwards adapter and item-click calls to the inner list, so callers can treat the
 * pull-to-refresh wrapper as the list itself. T is bounded by ListView, so any ListView subclass
 * can be the inner view.
 */
package qlsl.androiddesign.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表类的下拉刷新：适配器直接读写内部列表，不加头尾行，位置与适配器一一对应
 */
public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public ListAdapter getAdapter() {
		return getRefreshableView().getAdapter();
	}

	/**
	 * 未设置适配器时返回null
	 */
	public BaseAdapter getBaseAdapter() {
		ListAdapter adapter = getAdapter();
		// Also returns null when the adapter is set but is not a BaseAdapter, such as a wrapping
		// adapter.
		return adapter instanceof BaseAdapter ? (BaseAdapter) adapter : null;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
