/*
 * Shows each RecruitList as a title and an icon in the listitem_shopping_category layout, using
 * that layout's vehicle_fragment_item ids.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.RecruitList;

public class CruitListAdapter extends BaseAdapter<RecruitList> {
	

	public CruitListAdapter(BaseActivity baseActivity, List<RecruitList> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_shopping_category, parent);
		TextView tv_text = getView(convertView, R.id.vehicle_fragment_item_title);
		ImageView iv_icon = getView(convertView, R.id.vehicle_fragment_item_img);
		
		RecruitList item = getItem(position);
		tv_text.setText(item.getName());
		// getDrawable supplies a drawable resource id, not a Drawable object, so the image is
		// loaded from the app's resources.
		iv_icon.setImageResource(item.getDrawable());
		return convertView;
	}
}
