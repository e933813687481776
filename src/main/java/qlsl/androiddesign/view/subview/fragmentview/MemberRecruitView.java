/*
 * Shows the member's own recruitment posts in a pull-to-refresh list and lets the user open, edit
 * or delete one. queryJobList sends a request through JobService with this view and the fragment
 * as callbacks, and the reply comes back to showData as a map holding a "list" of RecruitJob and a
 * "pager". Page 1 replaces the rows and later pages append to them. The adapter is built once over
 * the same list object, so the list is changed in place and never reassigned. Coming back from the
 * edit screen with a refresh flag reloads page 1.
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

import qlsl.androiddesign.activity.subactivity.MemberRecruitActivity;
import qlsl.androiddesign.activity.subactivity.ModifyPostRecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitDetailActivity;
import qlsl.androiddesign.adapter.subadapter.MemberJobRecruitAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.fragment.subfragment.MemberRecruitFragment;
import qlsl.androiddesign.http.service.subservice.JobService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 会员招聘模块view
 * 
 */
public class MemberRecruitView extends FunctionView<MemberRecruitActivity> {

	private PullToRefreshListView refreshView;

	private List<RecruitJob> list = new ArrayList<RecruitJob>();

	/**
	 * Pulling down reloads page 1. Pulling up hands the pager to the base listener, which calls
	 * nextPager to fetch the page after the last one shown; for example, a pager at page 2
	 * requests page 3.
	 */
	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			queryJobList(1);
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			queryJobList(pager.getPageNo() + 1);
		}
	};

	/**
	 * Set only by showData, so it stays null until the first reply arrives, and nextPager reads
	 * it.
	 */
	private Pager pager;
	private MemberRecruitFragment fragment;

	public MemberRecruitView(MemberRecruitFragment fragment,
			ViewGroup rootView, ViewGroup contentView) {
		super((MemberRecruitActivity) fragment.getActivity());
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
		queryJobList(1);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// Only a map reply is handled; any other value leaves the list and adapter untouched.
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];

			List<RecruitJob> list_result = (List<RecruitJob>) map.get("list");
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

	/**
	 * On the first reply the adapter is created over the list field itself; later replies only
	 * notify it, because the adapter already sees the changed list. onRefreshComplete ends the
	 * pull animation in both branches.
	 */
	private void notifyDataSetChanged() {
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			adapter = new MemberJobRecruitAdapter<RecruitJob>(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	/**
	 * 获取招聘信息列表
	 * 
	 * @param page
	 *            页码
	 */
	public void queryJobList(int page) {
		// Every call from this view passes the same fixed second argument; the result reaches
		// showData through this view.
		JobService.queryJobList(page, "1", this, fragment);
	}

	/**
	 * 重置list集合
	 * 
	 * @param list_result
	 */
	private void resetList(List<RecruitJob> list_result) {
		// Clearing and refilling, rather than assigning a new list, keeps the reference the
		// adapter holds.
		list.clear();
		list.addAll(list_result);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.list_item:
			doClickListItem(view);
			break;
		case R.id.tv_delete:// 删除
			doClickTVDeleteView(view);
			break;
		case R.id.tv_edit:// 编辑
			doClickTVEditView(view);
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
		// getPositionForView resolves any view inside a row to that row's position, so the same
		// lookup serves the row itself and its edit and delete buttons.
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		RecruitJob recruit = (RecruitJob) refreshView.getAdapter().getItem(
				position);
		recruit.setFlage("招聘");
		activity.startActivity(recruit,
				RecruitDetailActivity.class);
	}

	/**
	 * 编辑
	 * 
	 * @param view
	 */
	private void doClickTVEditView(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		RecruitJob item = (RecruitJob) refreshView.getAdapter().getItem(
				position);
		item.setFlage("招聘");
		Intent intent = new Intent(activity, ModifyPostRecruitActivity.class);
		intent.putExtra("data", item);
		// Request code 0; the result is handled by onActivityResult, which reloads only when
		// hasRefresh accepts the returned intent.
		startActivityForResult(intent, 0);
	}

	/**
	 * 删除
	 * 
	 * @param view
	 */
	private void doClickTVDeleteView(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		RecruitJob item = (RecruitJob) refreshView.getAdapter().getItem(
				position);
		// The post's id is sent to JobService with this view and the fragment as callbacks; the
		// list itself is not edited here.
		JobService.DeleteDeladVertises(item.getAdvertisesid(), this, fragment);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// requestCode and resultCode are not checked, so any returned intent that hasRefresh
		// accepts reloads page 1.
		if (hasRefresh(intent)) {
			queryJobList(1);
		}
	}

	/**
	 * Returns null before the first reply.
	 */
	public Pager getPager() {
		return pager;
	}
}
