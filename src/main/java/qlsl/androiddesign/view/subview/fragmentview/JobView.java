/*
 * Lists job entries in a ListView inside a pull-to-refresh scroll view hosted by RecruitActivity.
 * Each call to queryJobList stores the province and city filters in the list view's tag as
 * "province,city" text before sending the request. Pull-down and next-page read that tag back, so
 * refreshing and paging keep the last filters. showData replaces the list for page 1 and appends
 * for later pages, then updates the adapter and ends the refresh animation. Tapping an item marks
 * it "求职" and opens the detail screen.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.RecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitDetailActivity;
import qlsl.androiddesign.adapter.subadapter.JobAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.fragment.subfragment.JobFragment;
import qlsl.androiddesign.http.service.subservice.JobService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 职位列表
 *
 */
public class JobView extends FunctionView<RecruitActivity> {
	private ListView listView;
	private PullToRefreshScrollView refreshView;
	private List<RecruitJob> list = new ArrayList<RecruitJob>();
	private Pager pager;
	private JobFragment fragment;

	public JobView(JobFragment fragment, ViewGroup rootView, ViewGroup contentView) {
		super((RecruitActivity) fragment.getActivity());
		this.fragment = fragment;
		setContentView(rootView, contentView);
	}

	@Override
	protected void initView(View view) {
		hideTitleBar();
		refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initData() {
		queryJobList(1, null, null);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	/**
	 * Pull-down reloads page 1. Pull-up hands refreshView and the current pager to the base
	 * listener, whose nextPager then asks for the following page with the stored filters.
	 */
	private OnPullRefreshListener<ScrollView> refreshListener = new OnPullRefreshListener<ScrollView>() {
		@Override
		public void onPullDown() {
			listOnPullDown();
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView,pager);
		}

		@Override
		public void nextPager() {
			String tag_str = (String) listView.getTag(); 
			String[] tags = tag_str.split(",");
			// String concatenation stores a null filter as the text "null", so that text is mapped
			// back to null. For example, province null and city "X" give the tag "null,X", which
			// turns back into null and "X".
			queryJobList(pager.getPageNo() + 1, tags[0].equals("null") ? null : tags[0], tags[1].equals("null")?null:tags[1]);
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<RecruitJob> list_result = (List<RecruitJob>) map.get("list");
			pager = (Pager) map.get("pager");
			String city  = (String) map.get("city");
			
			// Page 1 replaces the list, for example after a pull-down or a filter change. Any
			// other page is appended to what is already shown.
			if (pager.getPageNo() == 1) {
				resetList(list_result);
			} else {
				list.addAll(list_result);
			}
			notifyDataSetChanged(city);
		}
	}

	@SuppressWarnings("unchecked")
	private void notifyDataSetChanged(String city) {
		JobAdapter<RecruitJob> adapter = (JobAdapter<RecruitJob>) listView.getAdapter();
		if (adapter == null) {
			adapter = new JobAdapter<RecruitJob>(activity, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Ends the pull-to-refresh animation after both the first load and later pages.
		refreshView.onRefreshComplete();
	}

	public void queryJobList(int pageNo,String province,String city) {
		// The filters are saved before the request, so a later refresh or next page reuses them
		// even before this request returns.
		listView.setTag(province+","+city);
		JobService.queryJobList(pageNo, "2", province, city, this, fragment);
	}

	private void resetList(List<RecruitJob> list_result) {
		list.clear();
		list.addAll(list_result);
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.list_item:
			doClickListItem(view);
			break;
		}
	}

	private void doClickListItem(View view) {
		int pos = listView.getPositionForView(view);
		RecruitJob recruit = (RecruitJob) listView.getAdapter().getItem(pos);
		// The flag is set on the list's own object, so the item keeps it after the detail screen
		// opens.
		recruit.setFlage("求职");
		activity.startActivity(recruit, RecruitDetailActivity.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	public void listOnPullDown() {
		String tag_str = (String) listView.getTag(); 
		String[] tags = tag_str.split(",");
		queryJobList(1, tags[0].equals("null")?null:tags[0], tags[1].equals("null")?null:tags[1]);
	}


}
