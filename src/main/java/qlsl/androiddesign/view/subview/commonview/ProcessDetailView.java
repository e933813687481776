/*
 * Shows facts about the running process in one text block: process id, user id, the process name
 * from the application info, and a thread count.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.ProcessDetailActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 进程详情：当前进程的编号、名称与线程数
 */
public class ProcessDetailView extends FunctionView<ProcessDetailActivity> {

	private TextView tv_content;

	public ProcessDetailView(ProcessDetailActivity activity) {
		super(activity);
		setContentView(R.layout.common_text_content);
	}

	@Override
	protected void initView(View view) {
		setTitle("进程详情");
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
		// Thread.activeCount is an estimate of the live threads in the current thread's group, not
		// an exact count for the whole process.
		showData("进程号：" + Process.myPid() + "\n用户号：" + Process.myUid() + "\n进程名：" + activity.getApplicationInfo().processName
				+ "\n线程数：" + Thread.activeCount());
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
