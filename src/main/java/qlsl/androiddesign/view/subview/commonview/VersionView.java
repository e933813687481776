/*
 * Shows the installed version name and, once TestService replies, the latest version on the server
 * with its description. initData writes the local version straight away and starts the request
 * with this view; showData then replaces the text with both versions.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.VersionActivity;
import qlsl.androiddesign.http.service.commonservice.TestService;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 版本更新：当前版本与服务器上的最新版本
 */
public class VersionView extends FunctionView<VersionActivity> {

	private TextView tv_content;

	public VersionView(VersionActivity activity) {
		super(activity);
		setContentView(R.layout.common_text_content);
	}

	@Override
	protected void initView(View view) {
		setTitle("版本更新");
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
		tv_content.setText("当前版本：" + getVersionName());
		TestService.getVersionInfo(this, activity);
	}

	private String getVersionName() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version shows as empty instead of stopping the
			// screen.
			return "";
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	public <T> void showData(T... t) {
		// Expects a map with 'versionname' and 'description'; a missing key is printed as 'null'
		// by string concatenation.
		Map<?, ?> info = (Map<?, ?>) t[0];
		tv_content.setText("当前版本：" + getVersionName() + "\n最新版本：" + info.get("versionname") + "\n" + info.get("description"));
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
	}
}
