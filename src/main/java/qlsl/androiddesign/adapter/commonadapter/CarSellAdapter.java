/*
 * Form list adapter that shows each HashMap row as a title and value pair in listitem_form.
 */
package qlsl.androiddesign.adapter.commonadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;

/**
 * 表单行："text" 为标题，"value" 为显示的值（可为 null），"key" 只用于提交
 */
public class CarSellAdapter extends BaseAdapter<HashMap<String, Object>> {

	public CarSellAdapter(BaseActivity activity, List<HashMap<String, Object>> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_form, parent);
		TextView tv_text = getView(itemView, R.id.tv_text);
		TextView tv_value = getView(itemView, R.id.tv_value);

		HashMap<String, Object> item = getItem(position);
		Object value = item.get("value");
		// The "text" entry must be a String or null; any other type throws ClassCastException.
		tv_text.setText((String) item.get("text"));
		// Any value type is shown via toString, e.g. Integer 5 as "5". Null clears the field,
		// which matters when the row view is reused.
		tv_value.setText(value == null ? null : value.toString());
		return itemView;
	}
}
