/*
 * Shows each Machine's name as the only text of a listitem_machine row.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.Machine;

public class MachineAdapter extends BaseAdapter<Machine> {

	public MachineAdapter(BaseActivity baseActivity, List<Machine> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_machine, parent);
		TextView tv_name = getView(convertView, R.id.tv_text);

		Machine item = getItem(position);
		// The name is the only value bound. setText replaces the text of a reused convertView on
		// each call, so no earlier row's name remains.
		String text = item.getName();
		
		tv_name.setText(text);

		return convertView;
	}
	
}
