/*
 * Lists second-level categories as single text rows, one ShoopChildList.RowsBean per row, each
 * showing its getSubtiertype value.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;

/**
 * 二级分类列表
 */
public class BannerCategoryAdapter extends BaseAdapter<ShoopChildList.RowsBean> {

	public BannerCategoryAdapter(BaseActivity activity, List<ShoopChildList.RowsBean> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Same row as the machine list: a clickable list_item holding tv_text.
		View itemView = getItemView(convertView, R.layout.listitem_machine, parent);
		TextView tv_text = getView(itemView, R.id.tv_text);
		// The item is read without a null check, so the list must hold no null entries. The text
		// is set on each call, so a reused row keeps no old name.
		tv_text.setText(getItem(position).getSubtiertype());
		return itemView;
	}
}
