/*
 * Shows a paged list of postings fetched through ForumService with the "QG" argument and an
 * optional province and city filter, with pull to refresh and loading of further pages. query
 * stores the filter in the list view's tag as "province,city", and the refresh handlers parse it
 * back so that they reuse the last filter. showData replaces the shared list on page 1 and appends
 * later pages before the adapter is built or notified. Rows open the posting detail screen through
 * two paths: onItemClick from the list, and onClick for the list_item id. Both paths end in
 * doClickListItem.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.PostingCategoryAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.fragment.commonfragment.TestVp3Fragment;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.view.baseview.FunctionView;

public class TestVp3View extends FunctionView<BaseActivity> implements
		AdapterView.OnItemClickListener {

	/**
	 * Shared with the adapter built in notifyDataSetChanged, so it is cleared and refilled rather
	 * than replaced.
	 */
	protected List<Posting> list = new ArrayList<Posting>();
	protected PullToRefreshListView refreshView;
	protected Pager pager;
	protected TestVp3Fragment fragment;

	public TestVp3View(TestVp3Fragment fragment, ViewGroup rootView,
			ViewGroup contentView) {
		super((BaseActivity) fragment.getActivity());
		this.fragment = fragment;
		setContentView(rootView, contentView);
	}

	@Override
	protected void initView(View view) {
		hideTitleBar();

		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
	}

	@Override
	protected void initData() {
		// The unfiltered first load stores the tag "null,null".
		query(1, null, null);
	}

	public void query(int page, String province, String city) {
		// A null province or city becomes the text "null" here, for example "null,null"; the
		// listener turns that text back into null.
		refreshView.setTag(province + "," + city);
		ForumService.queryPostingList(page, "QG", province, city,
				this, this.fragment);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
		// Whole-row taps also arrive through onItemClick below.
		refreshView.setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<Posting> list_result = (List<Posting>) map.get("list");
			// The pager from each answer replaces the previous one, and nextPager adds 1 to its
			// page number.
			pager = (Pager) map.get("pager");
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
		int id = view.getId();
		switch (id) {
		case R.id.list_item:
			doClickListItem(view);
			break;
		default:
			break;
		}
	}

	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(
				view);
		Posting item = (Posting) refreshView.getAdapter()
				.getItem(position);
		Intent intent = new Intent(activity, PostingDetailActivity.class);
		intent.putExtra("data", item);
		startActivityForResult(intent, 0);
	}

	protected void resetList(List<Posting> list_result) {
		list.clear();
		list.addAll(list_result);
	}

	protected void notifyDataSetChanged() {
		// The first data creates the adapter over the shared list; later answers only refresh it.
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			adapter = new PostingCategoryAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Stops the pull indicator whether the adapter was new or only notified.
		refreshView.onRefreshComplete();
	}

	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {
		@Override
		public void onPullDown() {
			// Recovers the filter from the tag; for example, "null,null" gives two null arguments,
			// so page 1 is reloaded without a filter.
			String[] provinceCity = ((String) refreshView.getTag()).split(",");
			query(1, provinceCity[0].equals("null") ? null
					: provinceCity[0],
					provinceCity[1].equals("null") ? null : provinceCity[1]);
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			String[] provinceCity = ((String) refreshView.getTag()).split(",");
			// For example, after page 1 this asks for page 2 with the same filter, and showData
			// appends the result.
			query(pager.getPageNo() + 1,
					provinceCity[0].equals("null") ? null : provinceCity[0],
					provinceCity[1].equals("null") ? null : provinceCity[1]);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the row view, not the position argument; doClickListItem works out the position
		// again from the view.
		doClickListItem(view);
	}

}
