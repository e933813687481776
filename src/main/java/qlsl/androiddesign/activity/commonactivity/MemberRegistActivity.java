/*
 * A registration screen backed by MemberRegistView. Its network success handler reacts only to the
 * SMS code request, showing a toast and passing the returned values to the view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.MemberRegistView;

public class MemberRegistActivity extends BaseActivity
{
	private MemberRegistView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        functionView = new MemberRegistView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String method, Object values)
	{
		// Successes for any other method do nothing, since the base handler is not called.
		if (method.equals("requestSMSCode"))
		{
			showToast("发送成功");
			functionView.showData(values);
		}
	}
	
}
