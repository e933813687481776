/*
 * Feeds an ExpandableListView from two parallel lists. Entry i of groupList holds a first-level
 * category under key "group", and entry i of childList holds that group's second-level rows, each
 * map keyed "child". Group and child views each show one name in tv_name. Both lists are held by
 * reference and read on each call, not copied.
 */
package qlsl.androiddesign.adapter.commonadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseExpandableListAdapter;
import qlsl.androiddesign.entity.otherentity.Category;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;

/**
 * 商品分类：一级分类为组（"group"），二级分类为子项（"child"）
 */
public class ShoppingExpAdapter extends BaseExpandableListAdapter {

	private ArrayList<HashMap<String, Category.RowsBean>> groupList;

	private ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList;

	public ShoppingExpAdapter(BaseActivity activity, ExpandableListView listView,
			ArrayList<HashMap<String, Category.RowsBean>> groupList,
			ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList) {
		super(activity, listView);
		this.groupList = groupList;
		this.childList = childList;
	}

	@Override
	public int getGroupCount() {
		// A null group list counts as zero groups, so the list view asks for no group rows.
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 翻页追加的组可能还没有子项列表
		if (childList == null || groupPosition >= childList.size()) {
			// Example: with three groups but only two child lists, group index 2 reports 0
			// children instead of reading past the end.
			return 0;
		}
		return childList.get(groupPosition).size();
	}

	@Override
	public Category.RowsBean getGroup(int groupPosition) {
		// A map without a "group" key yields null, which getGroupView shows as empty text; the
		// same holds for a missing "child" key in getChildView.
		return groupList.get(groupPosition).get("group");
	}

	@Override
	public ShoopChildList.RowsBean getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition).get("child");
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_shopping_group, parent);
		TextView tv_name = getView(itemView, R.id.tv_name);
		Category.RowsBean group = getGroup(groupPosition);
		tv_name.setText(group == null ? null : group.getSuppliertype());
		return itemView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_shopping_child, parent);
		TextView tv_name = getView(itemView, R.id.tv_name);
		ShoopChildList.RowsBean child = getChild(groupPosition, childPosition);
		tv_name.setText(child == null ? null : child.getSubtiertype());
		return itemView;
	}
}
