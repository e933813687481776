/*
 * Lists express companies as single text rows in the listitem_send_sms layout, one Express per
 * row.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.Express;

/**
 * 快递公司选择框的行
 */
public class SendGoodsSMSListAdapter extends BaseAdapter<Express> {

	public SendGoodsSMSListAdapter(BaseActivity activity, List<Express> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_send_sms, parent);
		TextView tv_text = getView(itemView, R.id.tv_text);
		// Only getExpressagecompany is shown. The item is read without a null check, so the list
		// must hold no null entries.
		tv_text.setText(getItem(position).getExpressagecompany());
		return itemView;
	}
}
