/*
 * Shows a two-level category list in an ExpandableListView: top-level categories are the groups
 * and ShoopChildList rows are their children. initData asks ShoppingService for the categories.
 * showData takes a map holding groupList, childList and pager. On page 1 it replaces both lists,
 * and on later pages it appends groups only. showDataChild replaces only the children, and only on
 * page 1. notifyDataSetChanged builds ShoppingExpAdapter once over the same list objects and
 * afterwards only notifies it, so those lists must be changed in place. Tapping a group opens
 * ShoppingListActivity with a bean built from that group's supplier fields. Tapping a child opens
 * CategoryListActivity.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.CategoryListActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseExpandableListAdapter;
import qlsl.androiddesign.adapter.commonadapter.ShoppingExpAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Category;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.fragment.commonfragment.FirstCategoryFragment;
import qlsl.androiddesign.http.service.subservice.ShoppingService;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 
 * 一级分类
 *
 */
public class FirstCategoryView extends FunctionView<MainActivity> {
	private ExpandableListView listView;
	/**
	 * Each map holds its category under the key "group", as read in doClickGroupView.
	 */
	private ArrayList<HashMap<String, Category.RowsBean>> groupList = new ArrayList<>();
	/**
	 * One inner list per group, in the same order as groupList, because both lists are indexed by
	 * the same group position. Each child map holds its row under "child".
	 */
	private ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList = new ArrayList<>();
	private FirstCategoryFragment fragment;
	/**
	 * The pager from the last result. Both showData and showDataChild overwrite it.
	 */
	private Pager pager;

	public FirstCategoryView(FirstCategoryFragment fragment, ViewGroup rootView, ViewGroup contentView) {
		super((MainActivity) fragment.getActivity());
		this.fragment = fragment;
		setContentView(rootView, contentView);
	}

	@Override
	protected void initView(View view) {
		hideTitleBar();
		listView = (ExpandableListView) findViewById(R.id.expandableListView);
	}

	@Override
	protected void initData() {
		ShoppingService.queryCatagoryList(false, this, fragment);
	}


	@Override
	protected void initListener() {
	}


	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// A result whose first argument is not a HashMap is ignored. An empty argument array
		// throws ArrayIndexOutOfBoundsException.
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			ArrayList<HashMap<String, Category.RowsBean>> groupList = (ArrayList<HashMap<String, Category.RowsBean>>) map
					.get("groupList");
			ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList = (ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>>) map
					.get("childList");
			pager = (Pager) map.get("pager");

			// Page 1 replaces groups and children. For page 2 the new groups are appended and
			// childList is left as it is.
			if (pager.getPageNo() == 1) {
				resetList(groupList, childList);
			} else {
				this.groupList.addAll(groupList);
			}
			notifyDataSetChanged();
		}
	}

	public <T> void showDataChild(T... t) {
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList = (ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>>) map
					.get("childList");
			pager = (Pager) map.get("pager");
			// Child results for pages after 1 change nothing but still refresh the adapter.
			if (pager.getPageNo() == 1) {
				this.childList.clear();
				this.childList.addAll(childList);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_group:
			doClickGroupView(view);
			break;
		case R.id.layout_child:
			doClickChildView(view);
			break;
		}
	}
	
	/**
	 * Reads the boolean "data" extra from the host activity's intent. It is false when the extra
	 * is absent.
	 */
	public boolean getIsPost(){
		Intent intent = activity.getIntent();
		return intent.getBooleanExtra("data", false);
	}

	private void doClickGroupView(View view) {
		int position = listView.getPositionForView(view);
		// The flat list position is turned into a packed position, and the group index is then
		// taken out of it.
		long packedPosition = listView.getExpandableListPosition(position);
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
		Category.RowsBean item = groupList.get(groupPosition).get("group");
		
		OnOilItemClick(view, position, item);
	}
	public void OnOilItemClick(View view, int position, final Category.RowsBean item) {
				// Builds the bean for ShoppingListActivity with an empty photo, flage set to 1,
				// and the supplier id and type turned into strings by concatenation, so a value of
				// 12 becomes "12".
				ThreeCategory.RowsBean mrowsbean = new ThreeCategory.RowsBean();
				mrowsbean.setPhoto("");
				mrowsbean.flage=1;
				mrowsbean.setSumcierid(item.getSupplierid()+"");
				mrowsbean.setSumciertype(item.getSuppliertype()+"");
				startActivity(mrowsbean, ShoppingListActivity.class);
	}

	private void doClickChildView(View view) {
		int position = listView.getPositionForView(view);
		long packedPosition = listView.getExpandableListPosition(position);

		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
		int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

		// Both indices come from the same packed position. A child map without a "child" entry
		// gives null, and no screen opens.
		ShoopChildList.RowsBean item = childList.get(groupPosition).get(childPosition).get("child");
		if (item != null) {
			startActivity(item, CategoryListActivity.class);
		}
	}

	private void resetList(ArrayList<HashMap<String, Category.RowsBean>> groupList, ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList) {
		// Clearing and refilling keeps the same list instances that the adapter was built with.
		// This is how new content reaches it without a new adapter.
		this.groupList.clear();
		this.groupList.addAll(groupList);

		this.childList.clear();
		this.childList.addAll(childList);
	}

	public void notifyDataSetChanged() {
		// On the first call no adapter is set yet, so one is created over groupList and childList.
		// Either way the groups are expanded again after each update.
		BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) listView.getExpandableListAdapter();
		if (adapter == null) {
			adapter = new ShoppingExpAdapter(activity, listView, groupList, childList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		adapter.expandGroup();
	}

}
