/*
 * Shows plain strings as rows of the dialog list layout, one row per entry, for picking a service
 * type.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;

/**
 * 服务类型选择框的行
 */
public class RepairPostAdapter extends BaseAdapter<String> {

	public RepairPostAdapter(BaseActivity activity, List<String> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_dialog, parent);
		TextView tv_text = getView(itemView, R.id.tv_text);
		// The dialog row's tv_check view is hidden on every row, because this list shows text
		// only.
		getView(itemView, R.id.tv_check).setVisibility(View.GONE);
		tv_text.setText(getItem(position));
		return itemView;
	}
}
