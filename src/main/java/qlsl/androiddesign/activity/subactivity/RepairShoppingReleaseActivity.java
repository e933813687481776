package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.RepairShoppingReleaseView;

/**
 * 快修 店铺 商品 堆放活动
 * 
 */
public class RepairShoppingReleaseActivity extends BaseActivity {
	private RepairShoppingReleaseView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view is created after the base setup, so getFunctionView returns null until this
		// runs.
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new RepairShoppingReleaseView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}
}
