/*
 * Runs a keyword search and shows the paged results in a pull-up list, either as shopping entries
 * or as postings. search picks the kind from the previous activity: MainActivity supplies its
 * current tab index, any other leaves it at 1, and 1 selects the shopping search scoped by the
 * business id read at start-up. SearchService answers through showData, which fills one of two
 * backing lists. Page 1 replaces the list and scrolls to the top, while later pages append. The
 * search button acts as cancel and closes the screen while the text box is empty, and the shared
 * pager set by each response drives loading of further pages.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.activity.subactivity.SearchActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.adapter.subadapter.PostingAdapter;
import qlsl.androiddesign.adapter.subadapter.ShoppingListAdapter;
import qlsl.androiddesign.entity.commonentity.Base;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.commonservice.SearchService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnRefreshListener;
import qlsl.androiddesign.listener.OnTextChangeListener;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 搜索View
 * 
 */
public class SearchView extends FunctionView<SearchActivity> implements AdapterView.OnItemClickListener {

	private EditText et_search;
	private PullToRefreshListView refreshView;

	/**
	 * Postings and shopping results are kept in separate lists, and each adapter is built around
	 * its own list.
	 */
	private List<Posting> list = new ArrayList<Posting>();
	private List<ShoppingDetail> shoppingList = new ArrayList<ShoppingDetail>();
	/**
	 * Pager of the latest response of either kind; it is null until the first search returns,
	 * which the refresh listener checks.
	 */
	private Pager pager;
	/**
	 * Read from Utils in initView; when present, search casts it to BusinessDetail to scope the
	 * shopping query by business id.
	 */
	private Base item;
	private Utils utils = Utils.getInstance();

	public SearchView(SearchActivity activity) {
		super(activity);
		setContentView(R.layout.activity_mysearch);
	}

	@Override
	protected void initView(View view) {
		hideTitleBar();
		et_search = (EditText) findViewById(R.id.et_search);
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		// Only pulling from the end is enabled, which loads the next page; there is no pull from
		// the top.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		item = (Base) utils.getItem(activity);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		et_search.addTextChangedListener(textChangeListener);
		refreshView.setOnRefreshListener(refreshListener);
		refreshView.setOnItemClickListener(this);
	}

	/**
	 * 由Activity回调的数据方法
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		if(t[0] instanceof HashMap<?, ?>) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0]; 
			// A currentItem of 1 carries shopping results into shoppingList. Any other value carries
			// postings into list.
			int currentItem = (Integer) map.get("currentItem");
			if(currentItem == 1) {
				List<ShoppingDetail> list_result = (List<ShoppingDetail>) map.get("list");
				pager = (Pager) map.get("pager");
				// Page 1 is a new search, so the list is replaced and scrolled to the top; other
				// pages extend it.
				if(pager.getPageNo() == 1) {
					resetShoppingList(list_result);
				}
				else {
					shoppingList.addAll(list_result);
				}
				notifyShoppingDataSetChanged();
			}
			else {
				List<Posting> list_result = (List<Posting>) map.get("list");
				pager = (Pager) map.get("pager");
				if(pager.getPageNo() == 1) {
					resetList(list_result);
				}
				else {
					list.addAll(list_result);
				}
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public <T> void showNoData(T... t) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			doClickSearchButton(view);
			break;
		case R.id.list_item:
			doClickItem(view);
			break;
		case R.id.layout_group:
			doClickItemButton(view);
			break;
		}
	}

	private OnTextChangeListener textChangeListener = new OnTextChangeListener() {

		@Override
		public void afterTextChanged(Editable s) {
			// The label follows the text: empty shows the cancel label and deactivates the button,
			// and non-empty shows the search label. doClickSearchButton chooses its action by
			// comparing this label.
			Button btn_search = (Button) findViewById(R.id.btn_search);
			if (TextUtils.isEmpty(s)) {
				btn_search.setText("取消");
				btn_search.setActivated(false);
			} else {
				btn_search.setText("搜索");
				btn_search.setActivated(true);
			}
		}
	};

	private OnRefreshListener<ListView> refreshListener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh() {
			// Before any search there is no pager to page from, so the pull just ends at once.
			if(pager != null) {
				super.onRefresh(refreshView, pager);
			}
			else {
				refreshView.onRefreshComplete();
			}
		}

		@Override
		public void nextPager() {
			// Reads the keyword from the box again, so text edited since the last search is used
			// for the next page.
			search(pager.getPageNo() + 1);
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void onNothingSelected(AdapterView<?> parent) { 
		
	}

	private void doClickItem(View view) {
		// Converts the clicked row view to its adapter position and casts the item to Posting, so
		// this handler serves posting rows.
		int position = refreshView.getRefreshableView().getPositionForView(view);
		Posting item = (Posting) refreshView.getAdapter().getItem(position);
		startActivity(item, PostingDetailActivity.class);
	}

	private void doClickItemButton(View view) {
		int pos = refreshView.getRefreshableView().getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter().getItem(pos);
		// A null item opens nothing.
		if (item != null) {
			startActivity(item, ShoppingDetailActivity.class);
		}
	}

	/**
	 * 搜索
	 */
	private void doClickSearchButton(View view) {
		Button btn_search = (Button) view;
		// The cancel label closes the activity; any other label runs a new search from page 1.
		if (btn_search.getText().toString().equals("取消")) {
			activity.finish();
		} else {
			search(1);
		}
	}

	private void search(int page) {
		String keyword = et_search.getText().toString();
		Log.checkDebugModel(activity, keyword);
		// Stays 1, a shopping search, when the previous activity is neither MainActivity nor
		// ShoppingListActivity, including when there is none, since instanceof is false for null.
		int currentItem = 1;
		Activity previousActivity = ActivityManager.getInstance().previousActivity();
		if(previousActivity instanceof MainActivity) {
			// From MainActivity the current tab index chooses the search: tab 1 gives
			// searchShoppingName, and any other tab, such as 0 or 2, gives searchShoppingName2.
			currentItem = ((MainActivity)ActivityManager.getInstance().previousActivity()).getCurrentItem();
		}
		else if(previousActivity instanceof ShoppingListActivity) {
			currentItem = 1;
		}
		if(currentItem == 1) {
			// Without an item the business id is sent as null; with one, the item must be a
			// BusinessDetail for the cast to succeed.
			SearchService.searchShoppingName(item == null ? null : ((BusinessDetail)item).getBusinessid(), currentItem, page, keyword, this, activity); // 搜索
		}
		else {
			SearchService.searchShoppingName2(currentItem, page, keyword, this, activity); // 搜索
		}
	}

	/**
	 * 重置列表数据
	 * 
	 * @param list_result
	 */
	private void resetList(List<Posting> list_result) {
		list.clear();
		list.addAll(list_result);
		// Scrolls back to the first row so that a new search starts at the top.
		refreshView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
	}

	/**
	 * 重置列表数据
	 * 
	 * @param list_result
	 */
	private void resetShoppingList(List<ShoppingDetail> list_result) {
		shoppingList.clear();
		shoppingList.addAll(list_result);
		refreshView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
	}

	/**
	 * 刷新列表数据
	 */
	@SuppressWarnings("unchecked")
	private void notifyDataSetChanged() {
		// The adapter is created around list on the first data and only notified after that;
		// onRefreshComplete ends the pull animation either way.
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			adapter = new PostingAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	/**
	 * 刷新列表数据
	 */
	@SuppressWarnings("unchecked")
	private void notifyShoppingDataSetChanged() {
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			adapter = new ShoppingListAdapter(activity, shoppingList);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

}
