/*
 * Creates a PostRecruitView in onCreate and returns it from getFunctionView. Like the job-posting
 * screen, it reacts only to the insertAdvertises result: success toasts "under review" and pops to
 * RecruitActivity, and failure toasts "publish failed".
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PostRecruitView;

/**
 * 发布招租
 * 
 */
public class PostRecruitActivity extends BaseActivity {
	/**
	 * Set once in onCreate, after the base class has finished its own setup.
	 */
	private PostRecruitView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PostRecruitView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Only an exact insertAdvertises tag triggers the toast and navigation, and other
		// successes are ignored.
		if (tag.equals("insertAdvertises")) {
			showToast("正在审核中");

			ActivityManager.getInstance().popToActivity(RecruitActivity.class);
		}
	}

	@Override
	public void onNetWorkFaild(String tag, Object returnObj) {
		// No navigation on failure, so the form remains open.
		if (tag.equals("insertAdvertises")) {
			showToast("发布失败");
		}
	}
}
