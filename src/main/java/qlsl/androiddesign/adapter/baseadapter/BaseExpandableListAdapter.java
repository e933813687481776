/*
 * Base for expandable lists with position-based ids. It keeps the ExpandableListView so
 * expandGroup can open every group, and offers the same row inflate and find helpers as the list
 * BaseAdapter. Subclasses supply the group and child counts, items and views.
 */
package qlsl.androiddesign.adapter.baseadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;

/**
 * 可展开列表适配器基类：分组始终展开
 */
public abstract class BaseExpandableListAdapter extends android.widget.BaseExpandableListAdapter {

	protected BaseActivity activity;

	protected ExpandableListView listView;

	protected LayoutInflater inflater;

	public BaseExpandableListAdapter(BaseActivity activity, ExpandableListView listView) {
		this.activity = activity;
		this.listView = listView;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * 展开全部分组
	 */
	public void expandGroup() {
		// Reads getGroupCount on each pass, so it opens only the groups present when called. With
		// no groups it does nothing.
		for (int i = 0; i < getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Returns only the child position, so children at the same index in different groups share
		// an id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they cannot stay stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	protected View getItemView(View convertView, int layoutResId, ViewGroup parent) {
		if (convertView != null) {
			return convertView;
		}
		return inflater.inflate(layoutResId, parent, false);
	}

	@SuppressWarnings("unchecked")
	protected <V extends View> V getView(View itemView, int viewId) {
		return (V) itemView.findViewById(viewId);
	}
}
