/*
 * Tracks open activities as a single process-wide list in push order. It uses that list to find
 * the top screen, finish screens back to a given class, and start screens or show toasts from the
 * top one. Lookups skip activities that are already finishing, and an entry stays in the list
 * until it is explicitly removed.
 */
package qlsl.androiddesign.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.application.SoftwareApplication;

/**
 * 界面栈：BaseActivity 创建时入栈，销毁时出栈；正在结束的界面不算在内
 */
public class ActivityManager
{
	private static ActivityManager instance;

	private final List<Activity> stack = new ArrayList<Activity>();

	private ActivityManager()
	{
	}

	public static synchronized ActivityManager getInstance()
	{
		if (instance == null)
		{
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity)
	{
		// Null and duplicates are ignored, so pushing the same activity twice keeps one entry at
		// its first position.
		if (activity != null && !stack.contains(activity))
		{
			stack.add(activity);
		}
	}

	public void removeActivity(Activity activity)
	{
		stack.remove(activity);
	}

	private List<Activity> aliveActivities()
	{
		List<Activity> list = new ArrayList<Activity>();
		for (Activity activity : stack)
		{
			if (!activity.isFinishing())
			{
				list.add(activity);
			}
		}
		return list;
	}

	public Activity currentActivity()
	{
		List<Activity> list = aliveActivities();
		// The last alive entry is the most recently pushed screen that is not yet finishing.
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public Activity previousActivity()
	{
		List<Activity> list = aliveActivities();
		return list.size() < 2 ? null : list.get(list.size() - 2);
	}

	public void popActivity(Class<?> cls)
	{
		// Iterates over a copy because entries are removed inside the loop; matching is by exact
		// class, so subclasses are left alone.
		for (Activity activity : new ArrayList<Activity>(stack))
		{
			if (activity.getClass().equals(cls))
			{
				activity.finish();
				stack.remove(activity);
			}
		}
	}

	/**
	 * 结束该类最近一个实例之上的所有界面，返回该实例（没有则返回null，什么也不做）
	 */
	private Activity finishAbove(Class<?> cls)
	{
		List<Activity> list = aliveActivities();
		// Searches from the top, so with A, B, C, B, D and class B, only D is finished and the
		// second B is returned.
		for (int index = list.size() - 1; index >= 0; index--)
		{
			if (list.get(index).getClass().equals(cls))
			{
				for (int above = list.size() - 1; above > index; above--)
				{
					list.get(above).finish();
					stack.remove(list.get(above));
				}
				return list.get(index);
			}
		}
		return null;
	}

	public void popToActivity(Class<?> cls)
	{
		finishAbove(cls);
	}

	/**
	 * 回到该界面并放入 "bundle"，目标界面在 onResume 中读取
	 */
	public void popToActivity(Class<?> cls, Bundle b)
	{
		Activity target = finishAbove(cls);
		if (target != null)
		{
			// Writes into the existing intent of the surviving instance; that instance is not
			// restarted.
			target.getIntent().putExtra("bundle", b);
		}
	}

	/**
	 * 回到该界面并以原有数据加上 "bundle" 重新打开它
	 */
	public void popToActivityWithData(Class<?> cls, Bundle b)
	{
		Activity target = finishAbove(cls);
		if (target != null)
		{
			// Copying the intent keeps its current extras; the new instance goes on top, and the
			// old one is finished and dropped from the list.
			Intent intent = new Intent(target.getIntent());
			intent.setClass(target, cls);
			intent.putExtra("bundle", b);
			target.startActivity(intent);
			target.finish();
			stack.remove(target);
		}
	}

	public void popAllActivity()
	{
		for (Activity activity : new ArrayList<Activity>(stack))
		{
			activity.finish();
		}
		// Cleared at once rather than waiting for each removeActivity call, so the list is empty
		// before the activities are destroyed.
		stack.clear();
	}

	public void startActivity(Class<?> cls)
	{
		Activity current = currentActivity();
		if (current != null)
		{
			current.startActivity(new Intent(current, cls));
		}
		else
		{
			Context context = SoftwareApplication.getInstance();
			Intent intent = new Intent(context, cls);
			// With no alive activity, starting from the application context requires NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public void showToast(String text)
	{
		Activity current = currentActivity();
		// Falls back to the application context when no screen is alive.
		Context context = current != null ? current : SoftwareApplication.getInstance();
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
