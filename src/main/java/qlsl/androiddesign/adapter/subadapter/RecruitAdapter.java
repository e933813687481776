/*
 * Shows one label for each recruiting option, read from the "text" key of each map. Rows are
 * reused through getItemView.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;

/**
 *  招聘 适配器
 */
public class RecruitAdapter extends BaseAdapter<HashMap<String, Object>> {

    public RecruitAdapter(BaseActivity context, List<HashMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_recruit, parent);

        TextView tv_name = getView(itemView, R.id.tv_text);

        HashMap<String, Object> item = getItem(position);
        // The cast needs a String under "text"; a missing key leaves the label empty.
        String text = (String) item.get("text");
        tv_name.setText(text);

        return itemView;
    }
}
