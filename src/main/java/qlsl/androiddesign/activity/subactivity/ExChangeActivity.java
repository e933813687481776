/*
 * Creates an ExChangeView in onCreate and hands it the reply of a successful queryOrderList
 * request; other successful operations are ignored.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ExChangeView;

public class ExChangeActivity extends BaseActivity {

	private ExChangeView functionView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate; until this line has run, getFunctionView returns null.
		functionView = new ExChangeView(this);
	}
	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}
	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if(operation.equals("queryOrderList")){
			functionView.showData(object);
		}
	}

}
