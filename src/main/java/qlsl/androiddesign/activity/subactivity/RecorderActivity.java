/*
 * Creates a RecorderView in onCreate. Only results tagged queryRecorder are passed to its
 * showData, and other tags are dropped.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.RecorderView;

/**
 * 校园交流 测试列表
 * 
 */
public class RecorderActivity extends BaseActivity {
	/**
	 * Null until onCreate has called super.onCreate.
	 */
	private RecorderView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new RecorderView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Only an exact queryRecorder match reaches the view, and other successes fall through
		// silently.
		if (tag.equals("queryRecorder")) {
			functionView.showData(returnObj);
		}
	}
}
