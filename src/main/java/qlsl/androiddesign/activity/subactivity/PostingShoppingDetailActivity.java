/*
 * Hosts a PostingShoppingDetailView created in onCreate. In both network callbacks, only a success
 * tagged queryShoppingDetai reaches the view, which passes the returned object to showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PostingShoppingDetailView;

/**
 * 本地生活 店铺详情
 * 
 */
public class PostingShoppingDetailActivity extends BaseActivity {
	/**
	 * Assigned in onCreate after super.onCreate returns.
	 */
	private PostingShoppingDetailView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new PostingShoppingDetailView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// The match is exact on queryShoppingDetai as spelled here, so a request tagged with any
		// other spelling never reaches showData.
		if (tag.equals("queryShoppingDetai")) {
			functionView.showData(returnObj);
		} else if (tag.equals("createCollectgoods")) {

		} else if (tag.equals("insertShoppingCart")) {

		}
	}

	@Override
	public void onNetWorkFaild(String tag, Object returnObj) {
		if (tag.equals("createCollectgoods")) {

		} else if (tag.equals("insertShoppingCart")) {

		}
	}
}
