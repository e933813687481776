/*
 * Splash screen that waits one second, then opens InstanceActivity and finishes itself. The
 * constructor sets the layout, initView hides the title bar, and initData schedules the hand-off
 * on the main looper; the remaining hooks are empty.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.InstanceActivity;
import qlsl.androiddesign.activity.commonactivity.LauncherActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 启动页：停留片刻后进入启动流程（InstanceActivity）
 */
public class LauncherView extends FunctionView<LauncherActivity>
{
	/**
	 * Milliseconds the launcher stays visible before moving on.
	 */
	private static final long DELAY = 1000;

	public LauncherView(LauncherActivity activity)
	{
		super(activity);
		setContentView(R.layout.activity_launcher);
	}

	@Override
	protected void initView(View view)
	{
		hideTitleBar();
	}

	@Override
	protected void initData()
	{
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				// If the screen was finished during the delay, the posted task does nothing, so a
				// closed launcher never opens the next screen.
				if (!activity.isFinishing())
				{
					startActivity(InstanceActivity.class);
					activity.finish();
				}
			}
		}, DELAY);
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
