/*
 * Creates a ModifySellVehicle view in onCreate and hands it the reply of a successful
 * queryUsedCarPhotoList request. Other successful operations are ignored.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ModifySellVehicle;

public class ModifySellVehicleActivity extends BaseActivity {

	private ModifySellVehicle functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate; getFunctionView returns null until then.
		functionView = new ModifySellVehicle(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if (operation.equals("queryUsedCarPhotoList")) {
			functionView.showData(object);
		}
	}

}
