/*
 * Lists five excavator size classes from fixed arrays and handles a tap in one of two modes,
 * chosen by the screen that opened it. When the previous activity is SellVehicleActivity, the
 * screen is titled as a category picker and returns the chosen class as text. Otherwise it acts as
 * a buy screen and opens CarActivity with the tapped row index. The title set in initView is what
 * doClickListItem later reads to pick the mode.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.CarActivity;
import qlsl.androiddesign.activity.subactivity.CarBuyActivity;
import qlsl.androiddesign.adapter.subadapter.CarBuyAdapter;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CarBuyView extends FunctionView<CarBuyActivity> {

	// 列表视图
	private ListView listView;

	public CarBuyView(CarBuyActivity activity) {
		super(activity);
		setContentView(R.layout.activity_car_buy);
	}

	@Override
	protected void initView(View view) {
		Activity previousActivity = ActivityManager.getInstance().previousActivity();
		// The mode depends on the simple class name of the previous activity held by
		// ActivityManager, matched by substring.
		if (previousActivity.getClass().getSimpleName().contains("SellVehicleActivity")) {
			setTitle("分类");
		} else {
			setTitle("买车");
		}
		listView = (ListView) findViewById(R.id.listView);
		listView.setEmptyView(findViewById(R.id.tv_empty));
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

		default:
			break;
		}
	}

	/**
	 * 点击项
	 * 
	 * @param view
	 */
	private void doClickListItem(View view) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		String title = tv_title.getText().toString();
		int position = listView.getPositionForView(view);
		// Any title other than the buy title takes the category branch.
		if (title.equals("买车")) {
			Intent intent = new Intent(activity, CarActivity.class);
			intent.putExtra("position", position);
			startActivity(intent);
		} else {
			// These arrays follow the same order as the ones in setListViewData, so one list
			// position indexes both; position 2 returns "中挖10-19吨".
			String[] texts = { "小挖", "小挖", "中挖", "中挖", "大挖" };
			String[] descs = { "6吨以下", "6-9吨", "10-19吨", "20-29吨", "30吨以上" };
			Intent intent = new Intent();
			intent.putExtra("category", texts[position] + descs[position]);
			// The category text goes back under RESULT_CANCELED, so the caller reads it from the
			// "category" extra.
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
		}
	}

	/**
	 * 设置列表视图的数据
	 */
	private void setListViewData() {
		Integer[] icons = { R.drawable.xiao1, R.drawable.xiao2, R.drawable.zhong1, R.drawable.zhong2, R.drawable.da1 };
		String[] texts = { "小挖", "小挖", "中挖", "中挖", "大挖" };
		String[] descs = { "6吨以下\t", "6-9吨", "10-19吨", "20-29吨", "30吨以上" };
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// Each row is a map with icon, text and desc keys that CarBuyAdapter reads, so the three
		// arrays have to stay the same length.
		for (int i = 0; i < texts.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", icons[i]);
			map.put("text", texts[i]);
			map.put("desc", descs[i]);
			list.add(map);
		}
		CarBuyAdapter adapter = new CarBuyAdapter(activity, list);
		listView.setAdapter(adapter);
	}
}
