/*
 * Creates a PublishTypeSecondView in onCreate and exposes it through getFunctionView. No network
 * callbacks are overridden here.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PublishTypeSecondView;

/**
 * 发布物品 页面 二级
 * 
 */
public class PublishTypeSecondActivity extends BaseActivity {
	/**
	 * Set in onCreate, after the base activity's own onCreate.
	 */
	private PublishTypeSecondView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PublishTypeSecondView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}
}
