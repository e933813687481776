/*
 * Shows each string map as a row with two labels, filled from the "content" and "name" keys. The
 * list items are plain maps, so these two keys are the contract with whoever builds the list.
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
 *  取消订单 原因
 */
public class OrderCancelSendModelAdapter extends BaseAdapter<HashMap<String, String>> {

    public OrderCancelSendModelAdapter(BaseActivity context, List<HashMap<String, String>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_order_cancel_send_model, parent);

        TextView tv_content = getView(itemView, R.id.tv_content);
        TextView tv_name = getView(itemView, R.id.tv_name);

        HashMap<String, String> item = getItem(position);
        // A missing key makes HashMap.get return null, which setText shows as an empty label
        // instead of failing.
        String content = item.get("content");
        String name = item.get("name");
        tv_content.setText(content);
        tv_name.setText(name);

        return itemView;
    }
}
