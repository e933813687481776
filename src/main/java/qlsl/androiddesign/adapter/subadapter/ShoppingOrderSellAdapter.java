/*
 * Renders one row of a seller's order list. The parent adapter's bindOrder fills the shared order
 * layout and is given a buyer label. The row's single action button is then labelled from the
 * order's two state fields. When neither label applies, setButton gets null.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;

/**
 * 售卖订单：买家信息，未发货时可取消（未支付）或发货（已支付）
 */
public class ShoppingOrderSellAdapter extends ShoppingOrderAdapter {

	public ShoppingOrderSellAdapter(BaseActivity activity, List<ShoppingDetail> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_shopping_order, parent);
		ShoppingDetail item = getItem(position);
		bindOrder(itemView, item, parent, "买家：" + item.getConsigneename());

		// Both other action buttons are hidden on every bind, so tv_send_cancel is the only action
		// this row can show.
		getView(itemView, R.id.tv_left).setVisibility(View.GONE);
		getView(itemView, R.id.tv_center).setVisibility(View.GONE);
		TextView tv_send_cancel = getView(itemView, R.id.tv_send_cancel);
		// Text stays null unless orderstate is 0. Then state "0" gives 取消订单 and state "1" gives
		// 发货. For example, orderstate 1 with state "1" passes null to setButton.
		String text = null;
		if (item.getOrderstate() == 0) {
			if ("0".equals(item.getState())) {
				text = "取消订单";
			} else if ("1".equals(item.getState())) {
				text = "发货";
			}
		}
		setButton(tv_send_cancel, text);
		return itemView;
	}
}
