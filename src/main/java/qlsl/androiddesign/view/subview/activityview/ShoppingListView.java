/*
 * Lists products for either a category or a shop, depending on the Base object passed under the
 * intent key "data". The mode flag set in initView decides which cast of item and which query
 * variant the first load, pull-down, paging and sorting use. Results come back to showData as a
 * map holding a list and a Pager. Page 1 replaces the shared list and later pages append to it,
 * and the adapter, bound once to that same list, is then notified.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.SearchActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingListNewAdapter;
import qlsl.androiddesign.entity.commonentity.Base;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.http.service.subservice.ShoppingListService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 商品列表
 * 
 *
 */
public class ShoppingListView extends FunctionView<ShoppingListActivity> {

	private PullToRefreshListView refreshView;
	/**
	 * The adapter holds this same instance, so it is cleared and refilled in place, never
	 * replaced.
	 */
	private List<ShoppingDetail> list = new ArrayList<>();
	private Pager pager;
	private Base item;
	/**
	 * True means item is a ThreeCategory.RowsBean queried by its sumcierid; false means a
	 * BusinessDetail queried by its businessid. Every cast of item depends on this flag.
	 */
	private boolean isCategoryOrShopping = true;// 类别还是店铺,默认是类别
	private int orderby = 0;// 排序方式：0默认，1销量，2价格

	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			if (isCategoryOrShopping) {
				// Pull-down requests page 0, while the first load and sort clicks request page 1.
				getShoppingList((ThreeCategory.RowsBean) item, orderby, 0);
			} else {
				getShoppingListDP((BusinessDetail) item, orderby, 0);
			}
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			if (isCategoryOrShopping) {
				// The next page is the last received page number plus one, so pager must already
				// have been set by an earlier showData.
				getShoppingList((ThreeCategory.RowsBean) item, orderby, pager.getPageNo() + 1);
			} else {
				getShoppingListDP((BusinessDetail) item, orderby, pager.getPageNo() + 1);
			}
		}

	};

	public ShoppingListView(ShoppingListActivity activity) {
		super(activity);
		setContentView(R.layout.activity_shopping_listview);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initView(View view) {
		setTitle("商品列表");
		setRightButtonResource(R.drawable.czhao);
		showRightButton();
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		// 处理默认选中项的效果
		findViewById(R.id.defaults).setActivated(true);

		item = getItem();
		isCategoryOrShopping = Utils.isCategoryOrShopping(item);

		if (isCategoryOrShopping) {
			getShoppingList((ThreeCategory.RowsBean) item, orderby, 1);
		} else {
			getShoppingListDP((BusinessDetail) item, orderby, 1);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@Override
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap<?, ?>) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<ShoppingDetail> list_result = (List<ShoppingDetail>) map.get("list");
			pager = (Pager) map.get("pager");
			// A page-1 result replaces the list and any other page appends: with 10 rows shown, a
			// page-2 result of 10 gives 20 rows.
			if (pager.getPageNo() == 1) {
				resetList(list_result);
			} else {
				list.addAll(list_result);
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
			case R.id.btn_right:
				// 店铺的进去的是搜索不是分类查询
				startActivity(isCategoryOrShopping ? null : item, SearchActivity.class);
				break;
			case R.id.list_item:
				doClickListItem(view);
				break;
			case R.id.defaults:
				doClickDefaults(0, view);
				break;
			case R.id.volumes_rela:
				doClickDefaults(1, view);
				break;
			case R.id.prives_rela:
				doClickDefaults(2, view);
				break;
			default:
				break;
		}
	}

	private Base getItem() {
		return (Base) activity.getIntent().getSerializableExtra("data");
	}

	private void resetList(List<ShoppingDetail> list_result) {
		if (list != null) {
			list.clear();
			list.addAll(list_result);
		}
	}

	private void notifyDataSetChanged() {
		BaseAdapter adapter = refreshView.getBaseAdapter();
		// The adapter is created on the first result only; later results just notify it, and both
		// paths end the pull-to-refresh state.
		if (adapter == null) {
			adapter = new ShoppingListNewAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	protected void getShoppingList(ThreeCategory.RowsBean item, int orderby, int pageNo) {
		ShoppingListService.queryShoopingList(null, null, item.getSumcierid(), orderby, null, pageNo, this, activity);
	}

	protected void getShoppingListDP(BusinessDetail item, int orderby, int pageNo) {
		ShoppingListService.queryShoopingList(null, null, null, orderby, item.getBusinessid(), pageNo, this, activity);
	}

	/**
	 * 条件查询=====排序点击事件
	 * 
	 * @param view
	 *            被点击的排序项
	 */
	protected void doClickDefaults(int type, View view) {
		// The new order is stored for later pulls and paging, and only the clicked sibling stays
		// activated.
		orderby = type;
		ViewGroup parent = (ViewGroup) view.getParent();
		int position = parent.indexOfChild(view);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View childView = parent.getChildAt(i);
			if (position == i) {
				childView.setActivated(true);
			} else {
				childView.setActivated(false);
			}
		}
		// Only category mode re-queries at once from page 1; in shop mode the new order applies on
		// the next pull or page.
		if (isCategoryOrShopping) {
			ShoppingListService.queryShoopingList(null, null, ((ThreeCategory.RowsBean) item).getSumcierid(), type, null, 1, this, activity);
		}
	}

	/**
	 * 列表点击事件
	 * 
	 * @param view
	 */
	protected void doClickListItem(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(view);
		// The row's item is found from the clicked view's position in the list, and a null item
		// opens nothing.
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter().getItem(position);
		if (item != null)
			startActivity(item, ShoppingDetailActivity.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		list.clear();
	}
}
