/*
 * Hosts an ExampleView and inherits all other behaviour from BaseActivity. getFunctionView returns
 * null until onCreate has built the view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.ExampleView;

public class ExampleActivity extends BaseActivity
{
	private ExampleView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		functionView = new ExampleView(this);
	}

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}
}
