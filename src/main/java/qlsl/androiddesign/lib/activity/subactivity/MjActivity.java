/*
 * Shows a title-less screen, built in code, with the app name centred in a single TextView.
 */
package qlsl.androiddesign.lib.activity.subactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.prinefen.wj.R;

/**
 * 云端开关 openMj 打开时代替登录显示的界面
 */
public class MjActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setText(R.string.app_name);
		setContentView(textView);
	}
}
