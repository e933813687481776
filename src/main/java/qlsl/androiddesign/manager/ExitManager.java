/*
 * Posts a task to the main looper that waits 2000 ms, pops every activity through ActivityManager,
 * and then kills this process.
 */
package qlsl.androiddesign.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class ExitManager
{
	private static final long DELAY = 2000;

	/**
	 * 延时退出：结束所有界面后结束进程
	 */
	public static void ExitDelayed()
	{
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				ActivityManager.getInstance().popAllActivity();
				Process.killProcess(Process.myPid());
			}
		}, DELAY);
	}
}
