/*
 * Base list adapter over a caller-owned list, using positions as ids. Subclasses implement
 * getView, using getItemView to reuse or inflate rows and the generic getView to find child views
 * by id with an inferred type.
 */
package qlsl.androiddesign.adapter.baseadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;

/**
 * 列表适配器基类：持有调用方的列表（不复制），行用 Activity 加载，以便 android:onClick 回到 Activity
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	protected BaseActivity activity;

	protected List<T> list;

	protected LayoutInflater inflater;

	public BaseAdapter(BaseActivity activity, List<T> list) {
		this.activity = activity;
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		// Returns null rather than throwing for a null list or an index outside 0..size-1.
		if (list == null || position < 0 || position >= list.size()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return list;
	}

	protected View getItemView(View convertView, int layoutResId, ViewGroup parent) {
		if (convertView != null) {
			return convertView;
		}
		// Inflated against parent without attaching, so the row's own layout params are honoured.
		return inflater.inflate(layoutResId, parent, false);
	}

	@SuppressWarnings("unchecked")
	protected <V extends View> V getView(View itemView, int viewId) {
		// The cast is unchecked, so a mismatched target type fails with ClassCastException at the
		// caller's assignment.
		return (V) itemView.findViewById(viewId);
	}
}
