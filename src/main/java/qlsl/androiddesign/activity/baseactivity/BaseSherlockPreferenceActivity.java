/*
 * Registers this preference screen with the shared ActivityManager when it is created and removes
 * it when it is destroyed, the same bookkeeping BaseActivity does, so it is tracked alongside
 * those screens.
 */
package qlsl.androiddesign.activity.baseactivity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import qlsl.androiddesign.manager.ActivityManager;

public class BaseSherlockPreferenceActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
