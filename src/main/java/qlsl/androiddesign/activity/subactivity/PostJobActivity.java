/*
 * Hosts the job-posting screen: onCreate builds a PostJobView, and getFunctionView hands it to the
 * base activity. Only results tagged insertAdvertises are handled: success shows an under-review
 * toast and asks ActivityManager to pop to RecruitActivity, and failure shows a publish-failed
 * toast.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PostJobView;

/**
 * 发布招聘
 * 
 */
public class PostJobActivity extends BaseActivity {
	/**
	 * Assigned in onCreate just after super.onCreate, so it stays null until that call returns.
	 */
	private PostJobView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PostJobView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Tags are compared exactly, and results under any other tag are dropped here.
		if (tag.equals("insertAdvertises")) {
			showToast("正在审核中");

			// 跳转页面
			ActivityManager.getInstance().popToActivity(RecruitActivity.class);
		}
	}

	@Override
	public void onNetWorkFaild(String tag, Object returnObj) {
		// The failure toast is the only reaction, and the user stays on this screen to retry.
		if (tag.equals("insertAdvertises")) {
			showToast("发布失败");
		}
	}
}
