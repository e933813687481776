/*
 * Shows one label for each map, taken from its "text" key; no other key in the map is read.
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
 *  发布信息_选择  类型
 */
public class PublishTypeSecondAdapter extends BaseAdapter<HashMap<String, Object>> {

    public PublishTypeSecondAdapter(BaseActivity context, List<HashMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_publish_type_second, parent);

        TextView tv_name = getView(itemView, R.id.tv_text);
        HashMap<String, Object> item = getItem(position);
        // A missing key shows as an empty label, and a value that is not a String throws
        // ClassCastException.
        String text = (String) item.get("text");
        tv_name.setText(text);
        return itemView;
    }
}
