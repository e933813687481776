/*
 * Binds third-level categories as one name and one image per row, read from each
 * ThreeCategory.RowsBean's getSumciertype and getPhoto values.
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
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.util.commonutil.ImageUtils;

/**
 * 三级分类：名称和图片
 */
public class CategoryListAdapter extends BaseAdapter<ThreeCategory.RowsBean> {

	public CategoryListAdapter(BaseActivity activity, List<ThreeCategory.RowsBean> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_shopping_category, parent);
		// These view ids belong to listitem_shopping_category and differ from the tv_text and
		// iv_icon ids that the other adapters look up. Renaming them in the layout breaks this
		// lookup.
		TextView tv_text = getView(itemView, R.id.vehicle_fragment_item_title);
		ImageView iv_icon = getView(itemView, R.id.vehicle_fragment_item_img);

		ThreeCategory.RowsBean item = getItem(position);
		tv_text.setText(item.getSumciertype());
		ImageUtils.rectOri(parent.getContext(), item.getPhoto(), iv_icon);
		return itemView;
	}
}
