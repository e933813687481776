/*
 * Fills a grid cell for each ShoppingDetail with the goods name and its points followed by a fixed
 * unit suffix. The cell's image is loaded as a rectangle from the photo field through ImageUtils,
 * using the item view's context.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.util.commonutil.ImageUtils;

/**
 * 帖子商品 适配器
 */
public class PostingListAdapter extends BaseAdapter<ShoppingDetail> {

    public PostingListAdapter(BaseActivity context, List<ShoppingDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.griditem_posting_goods, parent);

        ImageView iv_icon = getView(itemView, R.id.iv_icon);
        TextView tv_name = getView(itemView, R.id.tv_name);
        TextView tv_jifen = getView(itemView, R.id.tv_jifen);

        ShoppingDetail pg = getItem(position);

        tv_name.setText(pg.getGoodsname());
        // String concatenation turns 120 points into 120 followed directly by the suffix, with no
        // space between them.
        tv_jifen.setText(pg.getPoints() + "挖币");

        ImageUtils.rect(itemView.getContext(), pg.getPhoto(), iv_icon);

        return itemView;
    }
}
