/*
 * Shows the JVM heap figures from Runtime as one text block: maximum, allocated, free and used,
 * each in whole megabytes.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.MemoryActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 内存信息：当前进程的内存使用
 */
public class MemoryView extends FunctionView<MemoryActivity> {

	private TextView tv_content;

	public MemoryView(MemoryActivity activity) {
		super(activity);
		setContentView(R.layout.common_text_content);
	}

	@Override
	protected void initView(View view) {
		setTitle("内存信息");
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
		Runtime runtime = Runtime.getRuntime();
		// Integer division truncates, so 1.9 MB shows as 1M and anything under 1 MB shows as 0M.
		long mb = 1024 * 1024;
		// Used is allocated minus free; for example, 64 MB allocated with 24 MB free gives 40M.
		showData("最大内存：" + runtime.maxMemory() / mb + "M\n已分配：" + runtime.totalMemory() / mb
				+ "M\n空闲：" + runtime.freeMemory() / mb + "M\n已使用：" + (runtime.totalMemory() - runtime.freeMemory()) / mb + "M");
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
