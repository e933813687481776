/*
 * Fills griditem_forum_menu cells from maps keyed icon and text, showing the icon as an image
 * resource and the text as the label.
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

public class ForumMenuAdapter extends BaseAdapter<HashMap<String, Object>> {

	public ForumMenuAdapter(BaseActivity baseActivity, List<HashMap<String, Object>> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.griditem_forum_menu, parent);
		ImageView iv_icon = getView(convertView, R.id.iv_icon);
		TextView tv_name = getView(convertView, R.id.tv_text);

		HashMap<String, Object> item = getItem(position);
		// The icon entry must be an Integer drawable id. A missing key yields null, and unboxing
		// it to int throws NullPointerException; a value of another type throws
		// ClassCastException.
		int icon = (Integer) item.get("icon");
		String text = (String) item.get("text");
		
		iv_icon.setImageResource(icon);
		tv_name.setText(text);

		return convertView;
	}
	


}
