/*
 * Shows logistics information: a shipment number, a state text and a node progress view. initView
 * binds them. LogisticMessageView receives the queryOrderhandle reply and can fill the screen
 * through the three public setters.
 */
package qlsl.androiddesign.activity.subactivity;

import android.text.TextUtils;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.entity.commonentity.LogisticsData;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.logistic.NodeProgressAdapter;
import qlsl.androiddesign.view.commonview.logistic.NodeProgressView;
import qlsl.androiddesign.view.subview.activityview.LogisticMessageView;

public class LogisticMessageActivity extends SeparateFunctionBaseActivity {

	public TextView tv_send_number;
	public TextView tv_states;
	public NodeProgressView npv_nodeprogressView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_logistic_message;
	}

	@Override
	public void initView() {
		// functionView is already used here, so it must be set before initView runs.
		functionView.setTitle("物流信息");
		tv_send_number = (TextView) findViewById(R.id.tv_send_number);
		tv_states = (TextView) findViewById(R.id.tv_states);
		npv_nodeprogressView = (NodeProgressView) findViewById(R.id.npv_nodeprogressView);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {

	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView != null ? functionView : new LogisticMessageView(this);
	}

	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		// Only queryOrderhandle is forwarded; other successful operations are ignored.
		if (operation.equals("queryOrderhandle")) {
			functionView.showData(object);
		}
	}

	public void setStates(String result) {
		// Null or empty text is skipped, so the view keeps its previous text instead of being
		// cleared.
		if (!TextUtils.isEmpty(result)) {
			tv_states.setText(result);
		}
	}

	public void setSendNumber(String result) {
		// Same rule as setStates: an empty number leaves the old one showing.
		if (!TextUtils.isEmpty(result)) {
			tv_send_number.setText(result);
		}
	}

	public void setNodeProgressView(final List<LogisticsData> logisticsDatas) {
		// The adapter holds the given list itself, not a copy, so getCount and getData reflect any
		// later change to it.
		NodeProgressAdapter adapter = new NodeProgressAdapter() {
			@Override
			public int getCount() {
				return logisticsDatas.size();
			}

			@Override
			public List<LogisticsData> getData() {
				return logisticsDatas;
			}
		};
		// Each call installs a new adapter and replaces the one set before.
		npv_nodeprogressView.setNodeProgressAdapter(adapter);
	}
}
