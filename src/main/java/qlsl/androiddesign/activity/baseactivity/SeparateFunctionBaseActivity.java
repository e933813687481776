/*
 * A base activity that gets its FunctionView from the subclass, applies the subclass's layout to
 * it, and then lets the subclass fill a UI config. If the config asks for EventBus, the activity
 * registers in onCreate and unregisters in onDestroy, using the same flag for both steps so they
 * stay paired. Subclasses must supply getLayoutId and initView; initData and initListener are
 * hooks that do nothing by default.
 */
package qlsl.androiddesign.activity.baseactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import qlsl.androiddesign.constant.UIConfig;
import qlsl.androiddesign.view.baseview.FunctionView;

public abstract class SeparateFunctionBaseActivity extends BaseActivity
{
	protected FunctionView functionView;
	public Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		functionView = getFunctionView();
		// 首先设置这个 View 引用的内容视图
		int layoutID = getLayoutId();
		// A layout id of 0 means no layout, and setting the content view is skipped.
		if (layoutID != 0)
		{
			functionView.setContentView(layoutID);
		}
		// The config is created before initUIConfig, so subclasses only change the fields of an
		// existing object.
		fragmentConfig = new FragmentConfig();
		initUIConfig(fragmentConfig);
		// 按 UI 配置注册 EventBus
		if (fragmentConfig.isApplyEventBus)
		{
			EventBus.getDefault().register(this);
		}

	}

	protected void initUIConfig(FragmentConfig fragmentConfig)
	{
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Reads the flag set during onCreate, so it unregisters only when it registered.
		if (fragmentConfig.isApplyEventBus)
		{
			EventBus.getDefault().unregister(this);
		}
	}

	/** 子类需要提供 functionView 的 layoutID 资源文件 ID */
	public abstract int getLayoutId();

	public abstract void initView();

	public void initData()
	{
	}

	public void initListener()
	{
	}

	/**
	 * The cast is unchecked: a wrong VT fails with ClassCastException where the caller assigns the
	 * result.
	 */
	public <VT extends View> VT getViewById(int id)
	{
		return (VT) findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
	}

	/**
	 * Set in onCreate and read in onDestroy, so it is null before onCreate runs.
	 */
	private FragmentConfig fragmentConfig;

	protected static final class FragmentConfig extends UIConfig
	{

	}

}
