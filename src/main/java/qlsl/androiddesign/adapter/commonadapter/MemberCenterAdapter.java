/*
 * Member center menu with two row kinds, chosen by whether the map has an "icon": rows without one
 * are headers, rows with one are clickable entries. The view type, the enabled state and the
 * layout all follow from that single check, so the two layouts are never recycled into each other.
 */
package qlsl.androiddesign.adapter.commonadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;

/**
 * 个人中心菜单：没有 "icon" 的行是分组标题
 */
public class MemberCenterAdapter extends BaseAdapter<HashMap<String, Object>> {

	public MemberCenterAdapter(BaseActivity activity, List<HashMap<String, Object>> list) {
		super(activity, list);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a header and type 1 is an entry; every type must stay below getViewTypeCount.
		return getItem(position).get("icon") == null ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers cannot be clicked or selected.
		return getItemViewType(position) == 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> item = getItem(position);
		// "icon" must be an Integer drawable resource id and "text" must be a String.
		Integer icon = (Integer) item.get("icon");
		String text = (String) item.get("text");
		if (icon == null) {
			View itemView = getItemView(convertView, R.layout.listitem_member_center_header, parent);
			TextView tv_text = getView(itemView, R.id.tv_text);
			tv_text.setText(text);
			return itemView;
		}
		View itemView = getItemView(convertView, R.layout.listitem_member_center, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_text = getView(itemView, R.id.tv_text);
		iv_icon.setImageResource(icon);
		tv_text.setText(text);
		return itemView;
	}
}
