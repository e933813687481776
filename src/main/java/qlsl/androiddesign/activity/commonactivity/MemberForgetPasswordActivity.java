/*
 * A forgot-password screen backed by MemberForgetPasswordView. On a successful SMS code request it
 * shows a toast and passes the result to the view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.MemberForgetPasswordView;

public class MemberForgetPasswordActivity extends BaseActivity
{
	private MemberForgetPasswordView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        functionView = new MemberForgetPasswordView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String method, Object values)
	{
		// Other successful methods are ignored here because super is not called.
		if (method.equals("requestSMSCode"))
		{
			showToast("发送成功");
			functionView.showData(values);
		}
	}
	
}
