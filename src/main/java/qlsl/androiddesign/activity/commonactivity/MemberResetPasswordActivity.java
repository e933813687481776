/*
 * A reset-password screen whose whole UI and flow come from MemberResetPasswordView, created after
 * super.onCreate and returned through getFunctionView.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.MemberResetPasswordView;

public class MemberResetPasswordActivity extends BaseActivity
{
	private MemberResetPasswordView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        functionView = new MemberResetPasswordView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}
	
}
