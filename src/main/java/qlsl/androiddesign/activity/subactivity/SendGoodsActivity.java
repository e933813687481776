/*
 * Courier-dispatch screen. It inflates a list layout, retitles the screen and button, and lets a
 * SendGoodsView drive it. queryExpressagecompany results fill the list. A createSendoutorder
 * success runs the inherited handling, marks the view for refresh, and opens
 * LogisticMessageActivity with the view's item.
 */
package qlsl.androiddesign.activity.subactivity;

import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.adapter.subadapter.SendGoodsAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.SendGoodsView;

/**
 * 物流发货
 * 
 */
public class SendGoodsActivity extends SeparateFunctionBaseActivity {
	/**
	 * Filled through notifyDataSetChanged, whose adapter is created lazily.
	 */
	public ListView listView;
	/**
	 * Found in initView and relabelled, and it has no listener in this class.
	 */
	public Button btn_change;

	@Override
	public int getLayoutId() {
		return R.layout.activity_shopping_change;
	}

	@Override
	public void initView() {
		// Calls into functionView before any lookup, so it must already be set when initView runs.
		functionView.setTitle("快递发货");
		listView = (ListView) findViewById(R.id.listView);
		btn_change = (Button) findViewById(R.id.btn_change);
		btn_change.setText("确认发货");
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public FunctionView<?> getFunctionView() {
		// Returns the inherited functionView if set, and otherwise a new SendGoodsView on each
		// call.
		return functionView != null ? functionView : new SendGoodsView(
				this);
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		if (tag.equals("queryExpressagecompany")) {
			functionView.showData(returnObj);
		} else if (tag.equals("createSendoutorder")) {
			// The base handling runs first, then the refresh flag is set, and navigation happens
			// last.
			super.onNetWorkSucceed(tag, returnObj);

			functionView.setRefresh(true);

			// The cast requires functionView to be a SendGoodsView, and its item is handed to the
			// next screen.
			startActivity(((SendGoodsView) functionView).item,
					LogisticMessageActivity.class);
		}
	}

	public void notifyDataSetChanged(List<HashMap<String, Object>> list) {
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		// The first call wraps the given list in a SendGoodsAdapter.
		if (adapter == null) {
			adapter = new SendGoodsAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			// Later calls only notify the existing adapter and ignore the list argument, so
			// callers must change the list instance that was first passed in.
			adapter.notifyDataSetChanged();
		}
	}
}
