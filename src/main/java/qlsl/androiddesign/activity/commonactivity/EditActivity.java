/*
 * Hosts an EditView and reacts to the nickname update result. The view is created after
 * super.onCreate, so getFunctionView returns null until then.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.EditView;

/**
 * 通用编辑
 */
public class EditActivity extends BaseActivity
{
	private EditView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		functionView = new EditView(this);
	}

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String method, Object values)
	{
		// Only updateNickName is handled: the base toast shows any message, the view is flagged
		// for refresh, and the screen closes. Other successes are ignored.
		if (method.equals("updateNickName"))
		{
			super.onNetWorkSucceed(method, values);
			functionView.setRefresh(true);
			finish();
		}
	}
}
