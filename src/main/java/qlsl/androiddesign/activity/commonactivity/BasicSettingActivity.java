/*
 * A preference screen that loads its preferences from a resource, sets the shared preference root
 * layout, and sets the title to basic settings.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.BaseSherlockPreferenceActivity;

public class BasicSettingActivity extends BaseSherlockPreferenceActivity
{
	private void init()
	{
		addPreferencesFromResource(R.drawable.preference_basic_setting);
		setContentView(R.layout.common_root_preference);
		setTitle("基本设置");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the preferences and layout are applied to an activity that
		// is already set up.
		init();
	}
	
}
