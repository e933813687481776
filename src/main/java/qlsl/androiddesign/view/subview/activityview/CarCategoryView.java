/*
 * Shows the model names for one brand and returns the tapped model to the caller. The brand name
 * arrives as the "title" extra, which both sets the screen title and selects which fixed list of
 * model strings is shown. Each string is wrapped in a one-key map for PublishTypeSecondAdapter. A
 * tap reads that map back from the adapter and finishes the activity with the model text and a
 * fixed new price.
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

import qlsl.androiddesign.activity.subactivity.CarCategoryActivity;
import qlsl.androiddesign.adapter.subadapter.PublishTypeSecondAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CarCategoryView extends FunctionView<CarCategoryActivity> {

	//列表视图
	private ListView listView;
	public CarCategoryView(CarCategoryActivity activity) {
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
		// The cast holds because setListViewData fills the adapter only with HashMap rows.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) listView
				.getAdapter().getItem(clickPosition);
		Intent intent = new Intent();
		intent.putExtra("text", (String) map.get("text"));
		// 传递新车价格
		intent.putExtra("newprice", "15789");
		// The result code is RESULT_CANCELED; the caller gets the model from the "text" extra and
		// the price from the "newprice" extra.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}

	/**
	 * 设置列表视图的数据
	 */
	private void setListViewData() {
		String[] descs_text_0 = new String[] { "35-v", "DH55V", "DH130-W",
				"DH170W-5K", "DH220LL-LL", "DH220LL-11", "DH220-LLL",
				"DH220LC-V" };
		String[] descs_text_1 = new String[] { "EX15V-3", "ZX17U-2", "ZX20U",
				"DH170W-5K", "DH220LL-LL", "DH220LL-11", "DH220-LLL",
				"DH220LC-V", "35-v", "AX30", "EX-35", "ZX350", "2X30UR",
				"ZX35U", "ZX30UR", "ZX350" };
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String[] texts = null;
		String title = activity.getIntent().getStringExtra("title");
		// The title decides the array: "日立" shows the eight-entry list and "大宇" the sixteen-entry
		// list, where repeated names such as "ZX350" appear as separate rows.
		if (title.equals("日立")) {
			texts = descs_text_0;
		} else if (title.equals("大宇")) {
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
