/*
 * Creates a ShoppingChangeView in onCreate. Results tagged shoppingChange or queryShoppingDetai
 * are both handed to the same showData, so the view must tell the two returned objects apart.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingChangeView;

/**
 * 申请换货
 * 
 */
public class ShoppingChangeActivity extends BaseActivity {
	/**
	 * Assigned in onCreate after the base setup.
	 */
	private ShoppingChangeView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new ShoppingChangeView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Both branches call the same method, so showData receives either result type.
		if (tag.equals("shoppingChange")) {
			functionView.showData(returnObj);
		} else if (tag.equals("queryShoppingDetai")) {
			functionView.showData(returnObj);
		}
	}
}
