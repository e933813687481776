/*
 * Binds purchase-order rows. bindOrder fills the shared part: name, state text, product, quantity,
 * prices and total. getView then hides tv_send_cancel and sets the left and centre buttons. Utils
 * picks a BuyType for each button from the order, getText maps it to a label, and setButton hides
 * any button whose label is null. bindOrder and setButton are protected, so subclasses can reuse
 * them.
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
import qlsl.androiddesign.util.commonutil.TextSizeUtils;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.subview.fragmentview.OrderBuyView.BuyType;

/**
 * 购买订单：商品、数量、合计，按订单状态显示左侧和中间按钮
 */
public class ShoppingOrderAdapter extends BaseAdapter<ShoppingDetail> {

	public ShoppingOrderAdapter(BaseActivity activity, List<ShoppingDetail> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_shopping_order, parent);
		ShoppingDetail item = getItem(position);
		// Here the seller's business name heads the row; bindOrder takes the name as a parameter.
		bindOrder(itemView, item, parent, item.getBusinessname());

		TextView tv_left = getView(itemView, R.id.tv_left);
		TextView tv_center = getView(itemView, R.id.tv_center);
		// The send-cancel view is hidden on each bind, so no row in this list shows it.
		getView(itemView, R.id.tv_send_cancel).setVisibility(View.GONE);
		setButton(tv_left, getText(Utils.getInstance().getTVLeftState(item)));
		setButton(tv_center, getText(Utils.getInstance().getTVCenterState(item)));
		return itemView;
	}

	/**
	 * 订单行的公共部分；name 显示在行首（卖家或买家）
	 */
	protected void bindOrder(View itemView, ShoppingDetail item, ViewGroup parent, String name) {
		TextView tv_business = getView(itemView, R.id.tv_business);
		TextView tv_state = getView(itemView, R.id.tv_state);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_num = getView(itemView, R.id.tv_num);
		TextView tv_price_sell = getView(itemView, R.id.tv_price_sell);
		TextView tv_price_src = getView(itemView, R.id.tv_price_src);
		TextView tv_total_price = getView(itemView, R.id.tv_total_price);

		String price_new = "价格：￥" + item.getNewprice();
		tv_business.setText(name);
		tv_state.setText(getStateText(item));
		ImageUtils.rectOri(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(item.getGoodsname());
		tv_num.setText("数量：" + item.getNums() + "件");
		TextSizeUtils.setText(tv_price_sell, price_new, 3, price_new.length(), 14, parent.getContext().getResources().getColor(R.color.half_red));
		tv_price_src.setText("￥" + item.getOldprice());
		TextSizeUtils.setTextCenterLine(tv_price_src);
		// The total is shown as getPrice returns it; it is not computed from price and quantity.
		tv_total_price.setText("合计：" + item.getPrice() + "元");
	}

	protected void setButton(TextView textView, String text) {
		if (text == null) {
			textView.setVisibility(View.GONE);
		} else {
			// Visibility is restored along with the text, because a recycled row may have had this
			// button hidden.
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}
	}

	private String getStateText(ShoppingDetail item) {
		// State "0" means unpaid whatever orderstate says. Otherwise orderstate 1 gives shipped, 2
		// gives received, and any other value gives paid; for example, state "1" with orderstate 0
		// shows 已支付.
		if ("0".equals(item.getState())) {
			return "未支付";
		}
		if (item.getOrderstate() == 1) {
			return "已发货";
		} else if (item.getOrderstate() == 2) {
			return "已收货";
		}
		return "已支付";
	}

	private String getText(BuyType buyType) {
		switch (buyType) {
		case PAY:
			return "付款";
		case YES:
			return "确认收货";
		case CANCEL:
			return "取消订单";
		case LOGISTIC:
			return "查看物流";
		case EVALUTE:
			return "评价";
		// Any BuyType without a case here maps to null, which setButton turns into a hidden
		// button.
		default:
			return null;
		}
	}
}
