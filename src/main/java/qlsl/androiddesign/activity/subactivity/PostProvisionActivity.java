/*
 * Creates a PostProvisionView in onCreate and exposes it through getFunctionView. No network
 * callbacks are overridden, so results fall through to the inherited BaseActivity versions.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PostProvisionView;

/**
 * 发布招租
 * 
 */
public class PostProvisionActivity extends BaseActivity {
	/**
	 * Null until super.onCreate has returned in onCreate.
	 */
	private PostProvisionView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PostProvisionView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}
}
