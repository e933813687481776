/*
 * Creates a RepairDetailView in onCreate. On a success tagged read, it sets the view's refresh
 * flag without using the returned object.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.RepairDetailView;

/**
 * 快修 详情 列表
 * 
 */
public class RepairDetailActivity extends BaseActivity {
	/**
	 * Null until onCreate has passed super.onCreate.
	 */
	private RepairDetailView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new RepairDetailView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// The read result itself is discarded, and only the refresh flag changes.
		if (tag.equals("read")) {
			functionView.setRefresh(true);
		}
	}
}
