/*
 * A memory screen that hands its UI to MemoryView, built in onCreate and returned by
 * getFunctionView for the base activity to use.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.MemoryView;

public class MemoryActivity extends BaseActivity
{
	private MemoryView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	functionView = new MemoryView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}
}
