/*
 * Shows one status line on the send-manager screen, chosen by the Log.isDebug flag. No data is
 * loaded and nothing responds to clicks.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.SendManagerActivity;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 发送管理：待发送的日志
 */
public class SendManagerView extends FunctionView<SendManagerActivity> {

	private TextView tv_content;

	public SendManagerView(SendManagerActivity activity) {
		super(activity);
		setContentView(R.layout.common_text_content);
	}

	@Override
	protected void initView(View view) {
		setTitle("发送管理");
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
		// The flag is read once when the screen opens; a later change does not update the text.
		showData(Log.isDebug ? "调试模式：日志将输出到控制台" : "暂无待发送的内容");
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
