/*
 * Shows recruitment posts in a pull-to-refresh list, optionally filtered by province and city.
 * queryJobList records the filter in the list view's tag as "province,city" before sending the
 * request. Both refresh paths rebuild the filter from that tag, so paging and reloading keep
 * whatever filter the last query used. Replies arrive in showData as a map whose "list" replaces
 * the rows on page 1 and is appended on later pages. Clicking a row opens its detail screen.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.RecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitDetailActivity;
import qlsl.androiddesign.adapter.subadapter.JobRecruitAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.fragment.subfragment.RecruitFragment;
import qlsl.androiddesign.http.service.subservice.JobService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 招聘模块view
 * 
 */
public class RecruitView extends FunctionView<RecruitActivity> {

	private PullToRefreshListView refreshView;

	private List<RecruitJob> list = new ArrayList<RecruitJob>();

	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			listOnPullDown();
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			// Rebuilds the filter from the tag and maps the text "null" back to null. A query with
			// no province but a city stores "null,<city>", so the next page is requested with a
			// null province and that city.
			String[] provinceCity = ((String) refreshView.getTag()).split(",");
			queryJobList(pager.getPageNo() + 1,
					provinceCity[0].equals("null") ? null : provinceCity[0],
					!provinceCity[1].equals("null") ? provinceCity[1] : null);
		}
	};

	/**
	 * Null until the first reply; nextPager reads its page number.
	 */
	private Pager pager;
	private RecruitFragment fragment;

	public RecruitView(RecruitFragment fragment, ViewGroup rootView,
			ViewGroup contentView) {
		super((RecruitActivity) fragment.getActivity());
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
		// The first load has no filter, so the tag becomes "null,null".
		queryJobList(1, null, null);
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

			List<RecruitJob> list_result = (List<RecruitJob>) map.get("list");
			pager = (Pager) map.get("pager");
			String city =(String) map.get("city");
			if (pager.getPageNo() == 1) {
				resetList(list_result);
			} else {
				list.addAll(list_result);
			}
			notifyDataSetChanged(city);
		}
	}

	@Override
	public <T> void showNoData(T... t) {

	}

	private void notifyDataSetChanged(String city) {
		// The cast requires the list's adapter to be a JobRecruitAdapter, which is the only kind
		// this method sets. It is created once over the list field and only notified after that.
		JobRecruitAdapter adapter = (JobRecruitAdapter) refreshView
				.getBaseAdapter();
		if (adapter == null) {
			adapter = new JobRecruitAdapter<RecruitJob>(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	/**
	 * 获取招聘信息列表，省市条件以"省,市"的形式存入refreshView的tag
	 * 
	 * @param page
	 * @param province
	 * @param city
	 */
	public void queryJobList(int page, String province, String city) {
		// The tag must be written before the request because both refresh paths read it. String
		// concatenation writes a null province or city as the text "null", which the readers turn
		// back into null.
		refreshView.setTag(province+","+city);
		JobService.queryJobList(page, "1", province, city, this, fragment);
	}

	/**
	 * 重置list集合
	 * 
	 * @param list_result
	 */
	private void resetList(List<RecruitJob> list_result) {
		list.clear();
		list.addAll(list_result);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.list_item:
			doClickListItem(view);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击item
	 * 
	 * @param view
	 */
	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		RecruitJob recruit = (RecruitJob) refreshView.getAdapter().getItem(
				position);
		// The row's flag is set to this screen's fixed label before the post is passed to the
		// detail activity.
		recruit.setFlage("招聘");
		activity.startActivity(recruit,
				RecruitDetailActivity.class);
	}

	
	/**
	 * Reloads page 1 with the filter last stored in the tag. It splits the tag on the comma, so a
	 * queryJobList call must have set the tag first.
	 */
	public void  listOnPullDown() {
		String[] provinceCity = ((String) refreshView.getTag()).split(",");
		queryJobList(1,
				provinceCity[0].equals("null") ? null : provinceCity[0],
				!provinceCity[1].equals("null") ? provinceCity[1] : null);
	}
	
}
