/*
 * Shows a paged list of postings fetched through ForumService with the "CS" argument and an
 * optional province and city filter, with pull to refresh and loading of further pages. query
 * writes the filter into the list view's tag as "province,city" before sending the request. The
 * pull-down and next-page handlers read that tag, so they repeat the filter of the last query.
 * showData replaces the shared list on page 1 and appends on later pages, then builds the adapter
 * or notifies it. Tapping a row opens the detail screen for that posting.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import qlsl.androiddesign.fragment.commonfragment.TestVp2Fragment;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.view.baseview.FunctionView;

public class TestVp2View extends FunctionView<BaseActivity> {

	/**
	 * The adapter holds this same instance, so it is only ever changed in place.
	 */
	protected List<Posting> list = new ArrayList<Posting>();
	protected PullToRefreshListView refreshView;
	protected Pager pager;
	protected TestVp2Fragment fragment;

	public TestVp2View(TestVp2Fragment fragment, ViewGroup rootView,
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
		// The first load has no filter, which stores the tag "null,null".
		query(1, null, null);
	}
	
	public void query(int page, String province, String city) {
		// String concatenation turns null into the text "null"; for example, query(1, null, "X")
		// stores "null,X", and the refresh listener maps "null" back to null.
		refreshView.setTag(province+","+city);
		ForumService.queryPostingList(page, "CS", province, city,
				this, this.fragment);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<Posting> list_result = (List<Posting>) map.get("list");
			pager = (Pager) map.get("pager");
			// Page 1 replaces the rows and any later page is added after them, as in the other
			// paged views.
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
		// The position comes from the row that contains the tapped view and indexes the adapter's
		// items.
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
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			// Built once over the shared list; later results only call notifyDataSetChanged.
			adapter = new PostingCategoryAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {
		@Override
		public void onPullDown() {
			// Splits the tag saved by the last query; for "null,null" both parts become null
			// again, so pull-down repeats the unfiltered page 1.
			String[] provinceCity = ((String) refreshView.getTag()).split(",");
			query(1, provinceCity[0].equals("null")? null: provinceCity[0] , provinceCity[1].equals("null")? null: provinceCity[1]);
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			String[] provinceCity = ((String) refreshView.getTag()).split(",");
			// Requests the page after the last one received and keeps the same province and city.
			query(pager.getPageNo() + 1, 
					provinceCity[0].equals("null")? null : provinceCity[0] , 
					provinceCity[1].equals("null")? null: provinceCity[1]);
		}
	};

}
