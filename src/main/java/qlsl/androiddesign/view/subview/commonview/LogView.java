/*
 * Shows recent logcat output in a single text view. initData shows the progress bar and reads the
 * log on a background thread, then posts the text back to the UI thread, where showData writes it;
 * if the read throws, an error line with the exception message is shown in its place.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import qlsl.androiddesign.activity.commonactivity.LogActivity;
import qlsl.androiddesign.util.runfeng.UIUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 日志：本应用的 logcat 输出
 */
public class LogView extends FunctionView<LogActivity> {

	private TextView tv_content;

	public LogView(LogActivity activity) {
		super(activity);
		setContentView(R.layout.common_text_content);
	}

	@Override
	protected void initView(View view) {
		setTitle("日志");
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
		showProgressBar();
		new Thread() {
			@Override
			public void run() {
				final StringBuilder sb = new StringBuilder();
				try {
					// -d dumps and exits instead of streaming, and -t 200 limits the dump to the
					// last 200 lines, so the read loop reaches end of stream.
					java.lang.Process process = Runtime.getRuntime().exec("logcat -d -t 200");
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line;
					while ((line = reader.readLine()) != null) {
						sb.append(line).append("\n");
					}
					reader.close();
				} catch (Exception e) {
					sb.append("读取日志失败：").append(e.getMessage());
				}
				// Views may only be touched on the UI thread, so the result is handed back there
				// before the progress bar is hidden.
				UIUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						hideProgressBar();
						// An empty builder means logcat printed nothing, so a placeholder is shown
						// instead of a blank screen.
						showData(sb.length() == 0 ? "暂无日志" : sb.toString());
					}
				});
			}
		}.start();
	}

	@Override
	protected void initListener() {
	}

	@Override
	public <T> void showData(T... t) {
		// Only the first argument is used; the callers here always pass exactly one string.
		tv_content.setText(String.valueOf(t[0]));
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
	}
}
