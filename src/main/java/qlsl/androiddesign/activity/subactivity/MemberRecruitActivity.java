/*
 * Creates a MemberRecruitView in onCreate and returns it from getFunctionView. It doesn't override
 * onNetWorkSucceed, so network results follow the base class.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.MemberRecruitView;

public class MemberRecruitActivity extends BaseActivity {

	private MemberRecruitView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate; getFunctionView returns null until then.
		functionView = new MemberRecruitView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

}
