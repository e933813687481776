/*
 * Lets the user pick a second-level section under a first-level one chosen earlier. The caller
 * passes a "title" and a "position" from 0 to 3. setListViewData uses the position to choose
 * paired label and code arrays, and a tap on a row returns both sections, each with its code, as
 * result extras before the screen closes.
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

import qlsl.androiddesign.activity.subactivity.PublishTypeSecondActivity;
import qlsl.androiddesign.adapter.subadapter.PublishTypeSecondAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class PublishTypeSecondView extends FunctionView<PublishTypeSecondActivity> {

	private ListView listView;

	public PublishTypeSecondView(PublishTypeSecondActivity activity) {
		super(activity);
		setContentView(R.layout.activity_publish_type_second);
	}

	@Override
	protected void initView(View view) {
		setTitle(activity.getIntent().getStringExtra("title"));
		listView = (ListView) findViewById(R.id.listView);

	}

	@Override
	protected void initData() {
		setListViewData();
	}

	@Override
	protected void initListener() {}

	@Override
	public <T> void showData(T... t) {}

	@Override
	public <T> void showNoData(T... t) {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_item:
			doClickListItem(v);
			break;
		default:
			break;
		}
	}

	private void doClickListItem(View v) {

		// The same position extra that chose the rows also picks this first-level section's code
		// from titles.
		int p = activity.getIntent().getIntExtra("position", 0);
		// Maps the clicked row view back to its adapter position, which indexes the maps built in
		// setListViewData.
		int clickPosition = listView.getPositionForView(v);
		String[] titles = { "JRZT", "ESPJ", "GZZX", "ZLFX" };
		// Each item is a map from setListViewData, with "text" holding the label and "desc" its
		// matching code.
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(clickPosition);
		Intent intent = new Intent();
		intent.putExtra("cnfirstsection", titles[p]);
		intent.putExtra("firstsection", activity.getIntent().getStringExtra("title"));
		intent.putExtra("secondsection", (String) map.get("text"));
		intent.putExtra("cnsecondsection", (String) map.get("desc"));
		// The chosen sections travel as extras with RESULT_CANCELED as the result code, and the
		// screen closes right away.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();

	}

	// Each label array is paired by index with the code array of the same suffix; the loop indexes
	// both by the label's position, so each pair needs equal lengths.
	private void setListViewData() {
		String[] descs_text_0 = { "杂谈图库", "志同道合", "挖机信息" };
		String[] descs_text_1 = { "出售", "求购" };
		String[] descs_text_2 = { "异动/振动", "漏油/漏水", "发动机冒烟", "高温", "电气/报警", "憋车/熄火", "动作慢", "没劲", "液压泵/阀", "回转", "行走", "油缸异常", "前端/结构件", "四轮一带", "其他" };
		String[] descs_text_3 = { "卡特", "小松", "加藤", "日立", "住友", "神钢", "久保田", "洋马", "竹内", "现代", "斗山", "三一", "中联", "山河", "柳工", "玉柴", "徐工", "沃尔沃", "三菱", "五十铃", "其他资料" };

		String[] descs_py_0 = { "ZTTK", "ZTDH", "KWXX" };
		String[] descs_py_1 = { "CS", "QG" };
		String[] descs_py_2 = { "YDZD", "LYLS", "FDJMY", "GW", "DQBJ", "BCXH", "DZM", "MJ", "YYB", "HZ", "XZ", "YGYC", "QDJGJ", "SLYD", "QT" };
		String[] descs_py_3 = { "KT", "XS", "JT", "RL", "ZY", "SG", "JBT", "YM", "ZN", "XD", "DS", "SY", "ZL", "SH", "LG", "YC", "XG", "WEW", "SL", "WSL", "QTZL" };

		List<HashMap<String, Object>> list = new ArrayList<>();
		// Positions 0 to 3 each select one pair; for example, 1 gives two rows.
		int p = activity.getIntent().getIntExtra("position", 0);
		String[] texts = null;
		String[] descs = null;
		if (p == 0) {
			texts = descs_text_0;
			descs = descs_py_0;
		} else if (p == 1) {
			texts = descs_text_1;
			descs = descs_py_1;
		} else if (p == 2) {
			texts = descs_text_2;
			descs = descs_py_2;
		} else if (p == 3) {
			texts = descs_text_3;
			descs = descs_py_3;
		}
		for (int i = 0; i < texts.length; i++) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("text", texts[i]);
			map.put("desc", descs[i]);
			list.add(map);
		}
		PublishTypeSecondAdapter adapter = new PublishTypeSecondAdapter(activity, list);
		listView.setAdapter(adapter);
	}
}
