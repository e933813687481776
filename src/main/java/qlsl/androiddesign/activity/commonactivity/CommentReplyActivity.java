/*
 * A comment reply screen whose UI and logic live in CommentReplyView, created in onCreate and
 * returned through getFunctionView.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.CommentReplyView;

public class CommentReplyActivity extends BaseActivity
{
	private CommentReplyView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// Until this line runs, getFunctionView returns null.
    	functionView = new CommentReplyView(this);
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}
}
