/*
 * A screen whose content and behaviour come from an AboutView built on this activity, which
 * getFunctionView hands to the base class.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.AboutView;

public class AboutActivity extends BaseActivity
{
	private AboutView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// Built after super.onCreate, so the view is created once the activity itself is set up.
    	functionView = new AboutView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}
}
