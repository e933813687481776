/*
 * Creates a MemberPublishView. On a successful queryUsedCarList it shows the reply and posts true
 * on the default EventBus.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.MemberPublishView;

public class MemberPublishActivity extends BaseActivity {
	private MemberPublishView functionView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		functionView = new MemberPublishView(this);
	}
	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}
	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if(operation.equals("queryUsedCarList"))
		{
			functionView.showData(object);
			// Posted after showData, so subscribers of Boolean events on the default bus hear of
			// it once the data has been handed to the view.
			EventBus.getDefault().post(true);
		}
		
	}

}
