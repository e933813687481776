/*
 * Offers a brand choice for the category position passed in by the caller and returns the tapped
 * brand name. The "title" extra sets the screen title. The "position" extra, which defaults to 0
 * when absent, picks which one-entry brand list fills the adapter as single-key maps.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.CarTypeSecondActivity;
import qlsl.androiddesign.adapter.subadapter.PublishTypeSecondAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CarTypeSecondView extends FunctionView<CarTypeSecondActivity> {

	//列表视图
	private ListView listView;
	public CarTypeSecondView(CarTypeSecondActivity activity) {
		super(activity);
		setContentView(R.layout.activity_publish_type_second);
	}

	@Override
	protected void initView(View view) {
		String title = activity.getIntent().getStringExtra("title");
		setTitle(title);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initData() {
		setListViewData();
	}

	@Override
	protected void initListener() {

	}

	@Override
	public <T> void showData(T... params) {

	}

	@Override
	public <T> void showNoData(T... params) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.list_item:
			doClickListItem(view);
			break;
		}
	}

	/**
	 * 点击项
	 * 
	 * @param view
	 */
	private void doClickListItem(View view) {
		int clickPosition = listView.getPositionForView(view);
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) listView
				.getAdapter().getItem(clickPosition);
		Intent intent = new Intent();
		intent.putExtra("text", (String) map.get("text"));
		// The brand name goes back as the "text" extra under RESULT_CANCELED, so the caller reads
		// the extra rather than the result code.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}

	/**
	 * 设置列表视图的数据
	 */
	private void setListViewData() {
		String[] descs_text_0 = new String[] { "日立" };
		String[] descs_text_1 = new String[] { "大宇" };
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		int position = activity.getIntent().getIntExtra("position", 0);
		String[] texts = null;
		// Position 0 yields "日立" and position 1 yields "大宇", and a missing extra counts as
		// position 0.
		if (position == 0) {
			texts = descs_text_0;
		} else if (position == 1) {
			texts = descs_text_1;
		}
		for (int i = 0; i < texts.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", texts[i]);
			list.add(map);
		}
		PublishTypeSecondAdapter adapter = new PublishTypeSecondAdapter(
				activity, list);
		listView.setAdapter(adapter);
	}
	
}
