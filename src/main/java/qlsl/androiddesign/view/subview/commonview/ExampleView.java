/*
 * A minimal template screen that inflates the example layout and titles itself "ExampleActivity".
 * Every FunctionView hook it overrides has an empty body: data loading, listeners, showData,
 * showNoData and clicks.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.ExampleActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ExampleView extends FunctionView<ExampleActivity> 
{

	public ExampleView(ExampleActivity activity)
	{
		super(activity);
		setContentView(R.layout.activity_example);
	}

	@Override
	protected void initView(View mainview)
	{
		setTitle("ExampleActivity");
	}

	@Override
	protected void initData()
	{
		
	}

	@Override
	protected void initListener()
	{
		
	}

	@Override
	public <T> void showData(T... t)
	{
		
	}

	@Override
	public <T> void showNoData(T... t)
	{
		
	}

	@Override
	public void onClick(View v)
	{
		
	}
}
