/*
 * Shows each top-level category row's supplier type name in listitem_category.
 */
package qlsl.androiddesign.adapter.commonadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.Category;

/**
 * 所有分类（一级分类）
 */
public class CategoryAdapter extends BaseAdapter<Category.RowsBean> {

	@SuppressWarnings("unchecked")
	public CategoryAdapter(BaseActivity activity, List<?> list) {
		// The cast is unchecked and elements are not verified here, so a list of another type
		// fails only when getView reads an item.
		super(activity, (List<Category.RowsBean>) list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_category, parent);
		TextView tv_name = getView(itemView, R.id.tv_name);

		Category.RowsBean item = getItem(position);
		tv_name.setText(item.getSuppliertype());
		return itemView;
	}
}
