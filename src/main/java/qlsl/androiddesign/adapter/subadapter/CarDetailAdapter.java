/*
 * Shows label and value rows from maps keyed "name" and "content"; ShoppingDetailAdapter reuses it
 * unchanged.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;

/**
 * 详情信息行："name" 与 "content"（可为 null）
 */
public class CarDetailAdapter extends BaseAdapter<HashMap<String, String>> {

	public CarDetailAdapter(BaseActivity activity, List<HashMap<String, String>> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_car_detail, parent);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_content = getView(itemView, R.id.tv_content);

		HashMap<String, String> item = getItem(position);
		tv_name.setText(item.get("name"));
		// Both texts are set on every call, even when "content" is missing or null, which TextView
		// shows as empty. As a result a recycled row never keeps the previous value.
		tv_content.setText(item.get("content"));
		return itemView;
	}
}
