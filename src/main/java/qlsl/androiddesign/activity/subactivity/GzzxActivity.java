/*
 * Creates a GzzxView in onCreate and hands it the reply of a successful queryPostingList request;
 * other operations are ignored.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.GzzxView;

public class GzzxActivity extends BaseActivity {

	private GzzxView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate; getFunctionView returns null until then.
		functionView = new GzzxView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if (operation.equals("queryPostingList")) {
			functionView.showData(object);
		}
	}

}
