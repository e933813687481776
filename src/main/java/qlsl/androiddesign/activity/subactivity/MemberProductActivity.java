/*
 * Creates a MemberProductView and passes it list replies. After a successful deleteGood it runs
 * the base handler, then passes that reply to the same view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.MemberProductView;

public class MemberProductActivity extends BaseActivity {
	private MemberProductView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		functionView = new MemberProductView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if (operation.equals("queryShoopingList")) {
			functionView.showData(object);
		} else if (operation.equals("deleteGood")) {
			// Base handling runs first; the delete reply is then handed to showData just like a
			// list reply.
			super.onNetWorkSucceed(operation, object);
			functionView.showData(object);
		}

	}

}
