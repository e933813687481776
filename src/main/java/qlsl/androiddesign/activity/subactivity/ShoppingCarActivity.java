/*
 * Creates a ShoppingCarView in onCreate. Only results tagged queryShopCarList are passed to its
 * showData, and other tags are ignored.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingCarView;

/**
 * 购物车
 * 
 */
public class ShoppingCarActivity extends BaseActivity {
	/**
	 * Null until onCreate has called super.onCreate.
	 */
	private ShoppingCarView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new ShoppingCarView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Exact tag match, so any other success leaves the cart view unchanged.
		if (tag.equals("queryShopCarList")) {
			functionView.showData(returnObj);
		}
	}
}
