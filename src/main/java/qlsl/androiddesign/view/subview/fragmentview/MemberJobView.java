/*
 * Lists recruit entries for MemberRecruitActivity in a pull-to-refresh list, with edit and delete
 * actions on each row. Loading starts at page 1, pull-down reloads page 1, and next-page asks for
 * the page after the one in pager. showData replaces the list on page 1 and appends for later
 * pages. notifyDataSetChanged builds MemberJobAdapter once over that same list. Editing opens
 * ModifyPostRecruitActivity for a result with the item under "data". When that screen reports a
 * refresh, page 1 is loaded again. Deleting sends the row's advertises id to JobService.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.MemberRecruitActivity;
import qlsl.androiddesign.activity.subactivity.ModifyPostRecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitDetailActivity;
import qlsl.androiddesign.adapter.subadapter.MemberJobAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.fragment.subfragment.MemberJobFragment;
import qlsl.androiddesign.http.service.subservice.JobService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 求职列表
 *
 */
public class MemberJobView extends FunctionView<MemberRecruitActivity> {
	private ListView listView;
	private PullToRefreshScrollView refreshView;
	private List<RecruitJob> list = new ArrayList<RecruitJob>();
	private Pager pager;
	private MemberJobFragment fragment;

	public MemberJobView(MemberJobFragment fragment, ViewGroup rootView, ViewGroup contentView) {
		super((MemberRecruitActivity) fragment.getActivity());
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
		queryJobList(1);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	/**
	 * Pull-up passes refreshView and pager to the base listener, which leads to nextPager.
	 * nextPager needs pager to be set by an earlier showData.
	 */
	private OnPullRefreshListener<ScrollView> refreshListener = new OnPullRefreshListener<ScrollView>() {
		@Override
		public void onPullDown() {
			queryJobList(1);
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView,pager);
		}

		@Override
		public void nextPager() {
			queryJobList(pager.getPageNo() + 1);
		}
	};

	/**
	 * The casts here are unchecked. A map whose "list" or "pager" has another type fails with
	 * ClassCastException.
	 */
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<RecruitJob> list_result = (List<RecruitJob>) map.get("list");
			pager = (Pager) map.get("pager");

			// Page 1 discards the old rows, and any other page adds to them. For example, page 2
			// after a page of 10 rows shows those 10 plus the new ones.
			if (pager.getPageNo() == 1) {
				resetList(list_result);
			} else {
				list.addAll(list_result);
			}
			notifyDataSetChanged();
		}
	}

	private void notifyDataSetChanged() {
		// The adapter is created only once and wraps the shared list, so resetList and addAll must
		// change that same list.
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		if (adapter == null) {
			adapter = new MemberJobAdapter<RecruitJob>(activity, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	public void queryJobList(int pageNo) {
		// Unlike JobView, this sends no province or city filter.
		JobService.queryJobList(pageNo, "2", this, fragment);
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
		case R.id.tv_edit:
			doClickTVEditView(view);
			break;
		case R.id.tv_delete:
			doClickTVDeleteView(view);
			break;
		}
	}

	private void doClickListItem(View view) {
		int pos = listView.getPositionForView(view);
		RecruitJob recruit = (RecruitJob) listView.getAdapter().getItem(pos);
		recruit.setFlage("求职");
		activity.startActivity(recruit, RecruitDetailActivity.class);
	}

	private void doClickTVEditView(View view) {
		int pos = listView.getPositionForView(view);
		RecruitJob item = (RecruitJob) listView.getAdapter().getItem(pos);
		// The flag is set before the item is put into the intent, so the edit screen receives it
		// marked "求职".
		item.setFlage("求职");

		Intent intent = new Intent(activity, ModifyPostRecruitActivity.class);
		intent.putExtra("data", item);
		// Request code 0 is not checked on return. onActivityResult relies only on
		// hasRefresh(intent).
		startActivityForResult(intent, 0);
	}

	private void doClickTVDeleteView(View view) {
		int pos = listView.getPositionForView(view);
		RecruitJob item = (RecruitJob) listView.getAdapter().getItem(pos);
		
		// Only the row's advertises id is sent. The row is found the same way as for a tap,
		// through the list view's adapter.
		JobService.DeleteDeladVertises(item.getAdvertisesid(), this, fragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result that hasRefresh accepts reloads page 1, whatever the request code or result
		// code.
		if (hasRefresh(intent)) {
			queryJobList(1);
		}
	}
	
	/**
	 * Returns null until the first showData has run.
	 */
	public Pager getPager() {
		return pager;
	}
}
