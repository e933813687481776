/*
 * Shows a fixed layout with the title bar hidden. The constructor sets the content view and
 * initView hides the title bar, while the data, listener, display and click hooks all do nothing,
 * so the screen shows only its static layout.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.InstanceActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 启动流程界面：读取配置、登录时显示进度
 */
public class InstanceView extends FunctionView<InstanceActivity>
{
	public InstanceView(InstanceActivity activity)
	{
		super(activity);
		setContentView(R.layout.activity_instance);
	}

	@Override
	protected void initView(View view)
	{
		hideTitleBar();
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
