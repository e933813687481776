/*
 * A reset-phone screen backed by MemberResetPhoneView. An SMS code success updates the view; any
 * other success runs the base handling, sets the refresh flag and closes the screen.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.MemberResetPhoneView;

public class MemberResetPhoneActivity extends BaseActivity
{
	private MemberResetPhoneView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        functionView = new MemberResetPhoneView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String method, Object values)
	{
		if (method.equals("requestSMSCode"))
		{
			showToast("发送成功");
			functionView.showData(values);
		}
		else
		{
			// The base handler runs first, then refresh is flagged before finish, so the flag is
			// set before this screen closes.
			super.onNetWorkSucceed(method, values);
			functionView.setRefresh(true);
			finish();
		}
	}
}
