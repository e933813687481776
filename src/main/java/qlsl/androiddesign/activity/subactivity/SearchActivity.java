package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.SearchView;

/**
 * 校园交流 查询页面
 * 
 */
public class SearchActivity extends BaseActivity {
	private SearchView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new SearchView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Every success result goes to showData whatever its tag, so all searches started here are
		// drawn the same way.
		functionView.showData(returnObj);
	}

	@Override
	public void onNetWorkFaild(String tag, Object returnObj) {
		if (tag.equals("searchShoppingName")) {

		} else if (tag.equals("searchShoppingName2")) {

		}
	}
}
