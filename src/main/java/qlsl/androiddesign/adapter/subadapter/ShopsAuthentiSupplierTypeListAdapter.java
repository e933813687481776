/*
 * Shows the main business types as rows of a multi-select dialog. Each row's isSelected flag
 * drives both the text's activated state and whether a check mark appears.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.ShopsAuthentication;

/**
 * 主营类型多选框的行，选中的行打勾
 */
public class ShopsAuthentiSupplierTypeListAdapter extends BaseAdapter<ShopsAuthentication> {

	public ShopsAuthentiSupplierTypeListAdapter(BaseActivity activity, List<ShopsAuthentication> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_dialog, parent);
		TextView tv_text = getView(itemView, R.id.tv_text);
		TextView tv_check = getView(itemView, R.id.tv_check);

		ShopsAuthentication item = getItem(position);
		tv_text.setText(item.getSuppliertype());
		// Both views are set from isSelected on every bind, so a reused row view never keeps the
		// previous item's selection.
		tv_text.setActivated(item.isSelected());
		// INVISIBLE, unlike GONE, keeps the check mark's space, so selected and unselected rows
		// lay out the same.
		tv_check.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
		return itemView;
	}
}
