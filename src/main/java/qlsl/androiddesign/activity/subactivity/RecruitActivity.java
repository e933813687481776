/*
 * Creates a RecruitView in onCreate and returns it from getFunctionView. The posting screens pop
 * back to this activity.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.RecruitView;

/**
 * 招聘列表
 * 
 */
public class RecruitActivity extends BaseActivity {
	/**
	 * Assigned in onCreate after super.onCreate.
	 */
	private RecruitView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new RecruitView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}
}
