/*
 * Supplies listitem_exchange rows for a list of ExChange items without binding any item data.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.ExChange;

public class ExChangeAdapter extends BaseAdapter<ExChange> {

	public ExChangeAdapter(BaseActivity baseActivity, List<ExChange> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No field of the ExChange at this position is read, so every row shows the layout exactly
		// as getItemView returns it.
		return getItemView(convertView, R.layout.listitem_exchange, parent);
	}
}
