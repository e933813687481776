/*
 * Creates a FirstCategoryView and routes successful category queries to it. A top-level list reply
 * is shown, a child list reply only refreshes the view, and failures get no response.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.FirstCategoryView;

public class FirstCategoryActivity extends BaseActivity {

	private FirstCategoryView functionView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		functionView = new FirstCategoryView(this);
	}
	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}
	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if(operation.equals("queryCatagoryList")){
			functionView.showData(object);
		}else if(operation.equals("queryCatagoryListChild")){
			// The child reply object isn't passed on; only a change notification is sent.
			functionView.notifyDataSetChanged();
		}
	}
	@Override
	public void onNetWorkFaild(String operation, Object object) {
		// Replaces the base failure handler; the comparison's result is not used, so nothing
		// happens on failure.
		operation.equals("");
	}

}
