/*
 * Creates a PublishTypeView in onCreate and returns it from getFunctionView. Network results go to
 * the inherited handlers.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PublishTypeView;

/**
 * 发布物品 页面
 * 
 */
public class PublishTypeActivity extends BaseActivity {
	/**
	 * Null until super.onCreate has returned in onCreate.
	 */
	private PublishTypeView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PublishTypeView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}
}
