/*
 * Binds one exchange-order row per ShoppingDetail: seller name, product image and name, the cost
 * in 挖币 points, quantity, formatted time and order number.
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
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 * 兑换订单：挖币兑换的商品
 */
public class CoinOrderAdapter extends BaseAdapter<ShoppingDetail> {

	public CoinOrderAdapter(BaseActivity activity, List<ShoppingDetail> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_coin_order, parent);
		TextView tv_business = getView(itemView, R.id.tv_business);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_price = getView(itemView, R.id.tv_price);
		TextView tv_num = getView(itemView, R.id.tv_num);
		TextView tv_time = getView(itemView, R.id.tv_time);
		TextView tv_orderinfono = getView(itemView, R.id.tv_orderinfono);

		ShoppingDetail item = getItem(position);
		tv_business.setText(item.getBusinessname());
		ImageUtils.rectOri(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(item.getGoodsname());
		// The cost is the point count followed by the unit, so 300 points show as "300挖币"; no cash
		// price appears in this row.
		tv_price.setText(item.getPoints() + "挖币");
		// The quantity is wrapped in a label and a unit, so 2 becomes "数量：2件".
		tv_num.setText("数量：" + item.getNums() + "件");
		tv_time.setText(TimeFormatUtils.format(item.getTime()));
		// Every field is set on each call, so a reused row keeps nothing from the order it showed
		// before.
		tv_orderinfono.setText("订单编号：" + item.getOrderinfono());
		return itemView;
	}
}
