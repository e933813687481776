/*
 * A member centre screen whose content and actions come from MemberCenterView, created in onCreate
 * and handed to the base class by getFunctionView.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.MemberCenterView;

public class MemberCenterActivity extends BaseActivity
{
	private MemberCenterView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        functionView = new MemberCenterView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}
}
