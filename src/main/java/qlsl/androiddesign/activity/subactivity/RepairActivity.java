/*
 * Creates a RepairView in onCreate. Only results tagged queryQuickLyrepairList are passed to its
 * showData, and other successes are ignored.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.RepairView;

/**
 * 快修 列表
 * 
 */
public class RepairActivity extends BaseActivity {
	/**
	 * Assigned in onCreate after super.onCreate.
	 */
	private RepairView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new RepairView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// The tag is matched with this exact mixed-case spelling, so the request must use the same
		// string.
		if (tag.equals("queryQuickLyrepairList")) {
			functionView.showData(returnObj);
		}
	}
}
