/*
 * Binds product list rows: image, name, sales count, a styled new price and a struck-through old
 * price. The layout is fixed at construction. It is listitem_shopping_list by default, and
 * subclasses such as ShoppingListAdapter pass their own through the protected constructor.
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

/**
 * 商品列表：图片、名称、销量、现价和划线原价
 */
public class ShoppingListNewAdapter extends BaseAdapter<ShoppingDetail> {

	/**
	 * The layout used for every row; it must hold iv_icon, tv_name, tv_sale, tv_price_sell and
	 * tv_price_src.
	 */
	private int layoutResId;

	public ShoppingListNewAdapter(BaseActivity activity, List<ShoppingDetail> list) {
		this(activity, list, R.layout.listitem_shopping_list);
	}

	protected ShoppingListNewAdapter(BaseActivity activity, List<ShoppingDetail> list, int layoutResId) {
		super(activity, list);
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, layoutResId, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_sale = getView(itemView, R.id.tv_sale);
		TextView tv_price_sell = getView(itemView, R.id.tv_price_sell);
		TextView tv_price_src = getView(itemView, R.id.tv_price_src);

		ShoppingDetail item = getItem(position);
		String price_new = "价格：￥" + item.getNewprice();
		ImageUtils.rectOri(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(item.getGoodsname());
		// Sales of 12 read "销量：12件".
		tv_sale.setText("销量：" + item.getSales() + "件");
		// With a new price of 99 the text is "价格：￥99", length 6, so TextSizeUtils gets the range 3
		// to 6, which starts at the ￥ sign.
		TextSizeUtils.setText(tv_price_sell, price_new, 3, price_new.length(), 14, parent.getContext().getResources().getColor(R.color.half_red));
		tv_price_src.setText("￥" + item.getOldprice());
		TextSizeUtils.setTextCenterLine(tv_price_src);
		return itemView;
	}
}
