/*
 * Shows the app name and the installed version name in one text view. initData reads the version
 * from the package manager and passes the combined text through showData.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.AboutActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 关于我们：应用名称与版本
 */
public class AboutView extends FunctionView<AboutActivity> {

	private TextView tv_content;

	public AboutView(AboutActivity activity) {
		super(activity);
		setContentView(R.layout.common_text_content);
	}

	@Override
	protected void initView(View view) {
		setTitle("关于我们");
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
		String version;
		try {
			// The flag 0 asks for basic package info only, which is enough for versionName.
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, the version line ends blank.
			version = "";
		}
		showData(activity.getString(R.string.app_name) + "\n版本：" + version);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public <T> void showData(T... t) {
		// Only the first argument is shown, converted with String.valueOf.
		tv_content.setText(String.valueOf(t[0]));
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
	}
}
