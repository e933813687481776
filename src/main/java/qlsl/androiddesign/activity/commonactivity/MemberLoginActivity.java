/*
 * Hosts a MemberLoginView and passes it the results of the email login and user info requests.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.MemberLoginView;

/**
 * 登录
 */
public class MemberLoginActivity extends BaseActivity
{
	private MemberLoginView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		functionView = new MemberLoginView(this);
	}

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String method, Object values)
	{
		// Both methods feed the same showData call. Any other success is dropped without the base
		// toast.
		if (method.equals("loginByEmail") || method.equals("getUserInfo"))
		{
			functionView.showData(values);
		}
	}
}
