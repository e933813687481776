/*
 * A bare screen that inflates the copy layout and sets an empty title. Each of its data, listener
 * and click hooks is overridden with an empty body, so it shows static layout only.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.CopyActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CopyView extends FunctionView<CopyActivity> 
{

	public CopyView(CopyActivity activity)
	{
		super(activity);
		setContentView(R.layout.activity_copy);
	}

	@Override
	protected void initView(View mainview)
	{
		setTitle("");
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
