/*
 * Hosts a discussion-topic detail view. Results tagged queryPostingDetail and read are both passed
 * to the view's showData, and read also sets the view's refresh flag. Every key press is delegated
 * to the view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;
import android.view.KeyEvent;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PostingDetailView;

/**
 * 讨论主题详情页面
 * 
 */
public class PostingDetailActivity extends BaseActivity {
	private PostingDetailView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PostingDetailView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Both tags feed showData, and only read additionally marks the view for refresh.
		if (tag.equals("queryPostingDetail")) {
			functionView.showData(returnObj);
		} else if (tag.equals("read")) {
			functionView.showData(returnObj);
			functionView.setRefresh(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return functionView.onKeyDown(keyCode, event);
	}
}
