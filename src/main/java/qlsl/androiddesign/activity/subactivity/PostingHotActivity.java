/*
 * Creates a PostingHotView in onCreate. It forwards only the queryPostingList result to the view's
 * showData and ignores every other success.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PostingHotView;

/**
 * 讨论 最热主题
 * 
 */
public class PostingHotActivity extends BaseActivity {
	/**
	 * Created in onCreate after the base class setup.
	 */
	private PostingHotView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PostingHotView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Exact tag match, so a reply under any other tag leaves the list unchanged.
		if (tag.equals("queryPostingList")) {
			functionView.showData(returnObj);
		}
	}
}
