/*
 * Layout-driven activity that supplies a layout id and binds a pull-to-refresh list in initView.
 * It obtains a RepairDragCommentView through getFunctionView and routes results tagged
 * queryQuicklyRepairCommentList to that view's showData.
 */
package qlsl.androiddesign.activity.subactivity;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.RepairDragCommentView;

/**
 * 快修 详情 评论 列表
 * 
 */
public class RepairDragCommentActivity extends SeparateFunctionBaseActivity {
	/**
	 * Public, so that the function view can populate the list.
	 */
	public PullToRefreshListView refreshView;

	@Override
	public int getLayoutId() {
		// This layout must contain refreshListView for initView's lookup and cast to succeed.
		return R.layout.common_refresh_list_view_no_margin_divider;
	}

	@Override
	public void initView() {
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
	}

	@Override
	public FunctionView<?> getFunctionView() {
		// Returns the inherited functionView once it is set, and each call made while it is null
		// builds a new view instance.
		return functionView != null ? functionView : new RepairDragCommentView(
				this);
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		if (tag.equals("queryQuicklyRepairCommentList")) {
			// Uses the inherited functionView directly, so it must be set before any result
			// arrives.
			functionView.showData(returnObj);
		}
	}
}
