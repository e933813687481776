/*
 * Screen for publishing or editing a recruit post. A successful insert shows a toast and returns
 * to RecruitActivity. A successful update flags the view to refresh and closes this screen. Only a
 * failed insert gets a failure toast.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ModifyPostRecruitView;

public class ModifyPostRecruitActivity extends BaseActivity {

	private ModifyPostRecruitView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		functionView = new ModifyPostRecruitView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if (operation.equals("insertAdvertises")) {
			showToast("发布成功");
			// Returns straight to RecruitActivity instead of just finishing, so any screens above
			// it are left as well.
			ActivityManager.getInstance().popToActivity(RecruitActivity.class);
		} else if(operation.equals("UpdateEditadvertises")){
			showToast("修改成功");
			// The refresh flag is set before finish, while the view is still reachable.
			functionView.setRefresh(true);
			finish();
		}
	}
	@Override
	public void onNetWorkFaild(String operation, Object object) {
		// A failed UpdateEditadvertises gets no toast here.
		if (operation.equals("insertAdvertises")) {
			showToast("发布失败");
		}
	}

}
