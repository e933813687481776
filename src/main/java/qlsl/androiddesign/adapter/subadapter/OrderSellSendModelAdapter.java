/*
 * Lists string maps by their "content" value and styles the first row apart from the rest: only
 * that row shows tv_xx, and it has its own margins. Margins are given in dp and converted to
 * pixels with the parent's context, so they scale with screen density.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.util.commonutil.DensityUtils;

/**
 *  发布机具的 机构
 */
public class OrderSellSendModelAdapter extends BaseAdapter<HashMap<String, String>> {

    public OrderSellSendModelAdapter(BaseActivity context, List<HashMap<String,String>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_order_sell_send_model, parent);

        TextView tv_content = getView(itemView, R.id.tv_content);
        TextView tv_xx = getView(itemView, R.id.tv_xx);

        String content = getItem(position).get("content");
        tv_content.setText(content);

        // The cast assumes tv_content sits directly in a LinearLayout; the params object is edited
        // in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_content.getLayoutParams();

        int marginSide = DensityUtils.dp2px(parent.getContext(), 60);
        int marginTop = DensityUtils.dp2px(parent.getContext(), 10);
        int marginBottomFirst = DensityUtils.dp2px(parent.getContext(), 10);
        int marginBottom = DensityUtils.dp2px(parent.getContext(), 30);

        // Both branches set visibility and all four margins, so a recycled first row shed its
        // settings further down. Row 0 gets 60dp sides, 0 top and 10 bottom; other rows get 60dp
        // sides, 10 top and 30 bottom.
        if (position == 0) {
            tv_xx.setVisibility(View.VISIBLE);
            params.setMargins(marginSide, 0, marginSide, marginBottomFirst);
        } else {
            tv_xx.setVisibility(View.GONE);
            params.setMargins(marginSide, marginTop, marginSide, marginBottom);
        }
        return itemView;
    }
}
