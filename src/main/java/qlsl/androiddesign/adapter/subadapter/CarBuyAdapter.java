/*
 * Renders rows from maps that hold an Integer drawable id under "icon", a String under "text" and
 * a String under "desc". Other value types fail with ClassCastException at the casts.
 */
package qlsl.androiddesign.adapter.subadapter;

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
 * 买车 / 发布分类："icon"、"text"、"desc"
 */
public class CarBuyAdapter extends BaseAdapter<HashMap<String, Object>> {

	public CarBuyAdapter(BaseActivity activity, List<HashMap<String, Object>> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_car_buy, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_text = getView(itemView, R.id.tv_text);
		TextView tv_desc = getView(itemView, R.id.tv_desc);

		HashMap<String, Object> item = getItem(position);
		Integer icon = (Integer) item.get("icon");
		String desc = (String) item.get("desc");
		if (icon != null) {
			iv_icon.setImageResource(icon);
		} else {
			// A map without an icon clears the image, so a reused row does not show a previous
			// row's icon.
			iv_icon.setImageDrawable(null);
		}
		tv_text.setText((String) item.get("text"));
		// The description is trimmed, and a missing one sets empty text.
		tv_desc.setText(desc == null ? null : desc.trim());
		return itemView;
	}
}
