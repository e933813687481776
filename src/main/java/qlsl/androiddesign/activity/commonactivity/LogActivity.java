/*
 * A log viewing screen that delegates all display to a LogView created after the base onCreate and
 * returned from getFunctionView.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.LogView;

public class LogActivity extends BaseActivity
{
	private LogView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	functionView = new LogView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}
}
