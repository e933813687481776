/*
 * Shows a static screen from the activity_provision layout titled "挖币说明"; the data, listener,
 * click and show hooks do nothing.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.PostProvisionActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**挖币说明
 */
public class PostProvisionView extends FunctionView<PostProvisionActivity>  {

	public PostProvisionView(PostProvisionActivity act) {
		super(act);
		setContentView(R.layout.activity_provision);
	}

	@Override
	protected void initView(View parent) {
		// Sets the title only, without calling super.initView.
		setTitle("挖币说明");
	}


	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	

	@Override
	public void onClick(View v) {
	}

	
	@Override
	public <T> void showData(T... datas) {

	}

	@Override
	public <T> void showNoData(T... datas) {

	}

	

}
