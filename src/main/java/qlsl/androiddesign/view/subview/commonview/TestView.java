/*
 * Minimal screen template: the constructor sets the test layout and initView titles it, while the
 * data, listener, display and click hooks are all empty.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.TestActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 测试模板
 */
public class TestView extends FunctionView<TestActivity>{

	public TestView(TestActivity activity) {
		super(activity);
		setContentView(R.layout.activity_test);
	}

	@Override
	protected void initView(View contentView) {
		setTitle("测试");
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public <T> void showData(T... t) {
		
	}

	@Override
	public <T> void showNoData(T... t) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
