package qlsl.androiddesign.view.subview.commonview;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.VersionActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 版本更新：显示当前版本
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
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		showData("当前版本：" + version + "\n已是最新版本");
	}

	@Override
	protected void initListener() {
	}

	@Override
	public <T> void showData(T... t) {
		tv_content.setText(String.valueOf(t[0]));
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
	}
}
