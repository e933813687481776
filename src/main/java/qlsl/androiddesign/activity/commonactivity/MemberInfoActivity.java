/*
 * Hosts a MemberInfoView and hands it the user info result.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.MemberInfoView;

/**
 * 个人资料
 */
public class MemberInfoActivity extends BaseActivity
{
	private MemberInfoView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		functionView = new MemberInfoView(this);
	}

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String method, Object values)
	{
		// Only getUserInfo results reach the view. Other successes are dropped without the base
		// toast.
		if (method.equals("getUserInfo"))
		{
			functionView.showData(values);
		}
	}
}
