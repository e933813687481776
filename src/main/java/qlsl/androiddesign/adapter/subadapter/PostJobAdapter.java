/*
 * Builds job-posting form rows from maps holding "icon", "text" and "value". Text and value fill
 * two labels, while having an icon only toggles the tv_xing marker. The row position decides which
 * rows show an arrow and which get a 10dp top gap.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.util.commonutil.DensityUtils;

/**
 *  发布求职 职位类型
 */
public class PostJobAdapter extends BaseAdapter<HashMap<String, Object>> {

    public PostJobAdapter(BaseActivity context, List<HashMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_post_job, parent);
        ViewGroup list_item = getView(itemView, R.id.list_item);
        TextView tv_xing = getView(itemView, R.id.tv_xing);
        TextView tv_text = getView(itemView, R.id.tv_text);
        TextView tv_value = getView(itemView, R.id.tv_value);
        ImageView iv_arrow = getView(itemView, R.id.iv_arrow);
        HashMap<String, Object> item = getItem(position);
        // The casts need an Integer under "icon" and Strings under "text" and "value"; any other
        // type throws ClassCastException.
        Integer icon = (Integer) item.get("icon");
        String text = (String) item.get("text");
        String value = (String) item.get("value");

        int marginTop = DensityUtils.dp2px(parent.getContext(), 10);
        tv_text.setText(text);
        tv_value.setText(value);
        // INVISIBLE rather than GONE keeps the marker's space, so the labels stay aligned whether
        // or not the row has an icon. The icon value itself is never drawn.
        if (icon != null) {
            tv_xing.setVisibility(View.VISIBLE);
        } else {
            tv_xing.setVisibility(View.INVISIBLE);
        }
        // The first and last rows hide the arrow; with 8 rows, rows 1 through 6 show it.
        if (position == 0 || position == getCount()-1) {
            iv_arrow.setVisibility(View.GONE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) list_item.getLayoutParams();
        itemView.setActivated(true);
        // Row index 5 and the last row get a 10dp top margin, and the else branch resets it to
        // zero so recycled rows drop the gap. With fewer than six rows, only the last row gets it.
        if (position == 5 || position == getCount() -1) {
            linearLayoutParams.setMargins(0, marginTop, 0, 0);
        } else {
            linearLayoutParams.setMargins(0, 0, 0, 0);
        }

        return itemView;
    }
}
