/*
 * Screen for sending a shipment: a counted text field and a counter text view. Their draw thread
 * starts in initView with content and a length read through Utils. When createSendoutorder
 * succeeds, the base handler runs, the view is flagged to refresh, and LogisticMessageActivity
 * opens with the view's item.
 */
package qlsl.androiddesign.activity.subactivity;

import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.SingleEditText;
import qlsl.androiddesign.view.subview.activityview.LogisticSendView;

public class LogisticSendActivity extends SeparateFunctionBaseActivity {

	public Utils util = Utils.getInstance();
	/**
	 * Fallback handed to getIntForKey with the key maxLength in initView.
	 */
	private int maxLength = 40;

	public TextView tv_sum;
	public SingleEditText et_content;

	@Override
	public void onPause() {
		super.onPause();
		// Forwards the pause to the text field whose draw thread initView started.
		et_content.onPause();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_logistic_send;
	}

	@Override
	public void initView() {
		functionView.setTitle("物流发货");
		et_content = (SingleEditText) findViewById(R.id.et_content);
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		// The sleep span is set before startDrawThread so the thread starts with 80.
		et_content.setSleepSpan(80);
		et_content.startDrawThread((String) util.getItemForKey(this, "content"), tv_sum, util.getIntForKey(this,
				"maxLength", maxLength));

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView != null ? functionView : new LogisticSendView(this);
	}

	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if (operation.equals("createSendoutorder")) {
			// The order matters: base handling first, then the refresh flag. The item is read from
			// the LogisticSendView cast, because the inherited field has the base view type.
			super.onNetWorkSucceed(operation, object);
			functionView.setRefresh(true);
			startActivity(((LogisticSendView) functionView).item, LogisticMessageActivity.class);
		}
	}
}
