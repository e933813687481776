/*
 * Creates a PostingReplyView in onCreate. It forwards only results tagged queryPostingReplytList
 * to its showData, and all other tags are ignored.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PostingReplyView;

/**
 * 讨论回复帖子
 * 
 */
public class PostingReplyActivity extends BaseActivity {
	/**
	 * Null until onCreate runs past super.onCreate.
	 */
	private PostingReplyView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PostingReplyView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// The tag is matched with this exact spelling, so the request must use the identical
		// string.
		if (tag.equals("queryPostingReplytList")) {
			functionView.showData(returnObj);
		}
	}
}
