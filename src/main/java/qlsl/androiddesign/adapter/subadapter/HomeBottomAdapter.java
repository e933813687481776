package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;

/**
 * Each list element is a drawable resource id shown as an image, under it the string of the same
 * name. A null element throws on intValue().
 */
public class HomeBottomAdapter extends BaseAdapter<Integer> {

	public HomeBottomAdapter(BaseActivity baseActivity, List<Integer> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.common_image, parent);
		ImageView iv_icon = getView(convertView, R.id.common_image);
		Integer item = getItem(position);
		iv_icon.setImageResource(item.intValue());
		TextView tv_text = getView(convertView, R.id.tv_text);
		tv_text.setText(convertView.getResources().getIdentifier(convertView.getResources().getResourceEntryName(item), "string", convertView.getContext().getPackageName()));
		return convertView;
	}
}
