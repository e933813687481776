/*
 * Screen view for CopyActivity that sets the activity_copy layout and an empty title, while its
 * data, listener and click callbacks all do nothing.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.CopyActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

public class TestView extends FunctionView<CopyActivity> {

	public TestView(CopyActivity activity) {
		super(activity);
		setContentView(R.layout.activity_copy);
	}

	@Override
	protected void initView(View view) {
		setTitle("");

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
	public void onClick(View view) {

	}

}
