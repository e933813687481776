/*
 * Binds cart rows from ShoppingDetail: product image and name, the new price passed through
 * TextSizeUtils for styling, the old price with setTextCenterLine applied, and the quantity.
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
 * 购物车：侧滑出删除按钮，数量由加减按钮修改
 */
public class ShoppingCarAdapter extends BaseAdapter<ShoppingDetail> {

	public ShoppingCarAdapter(BaseActivity activity, List<ShoppingDetail> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_shopping_car, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_price_sell = getView(itemView, R.id.tv_price_sell);
		TextView tv_price_src = getView(itemView, R.id.tv_price_src);
		TextView tv_num = getView(itemView, R.id.tv_num);

		ShoppingDetail item = getItem(position);
		String price_new = "价格：￥" + item.getNewprice();
		ImageUtils.rectOri(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(item.getGoodsname());
		// With a new price of 99 the text is "价格：￥99", six characters long, so the call gets 3 and
		// 6. Index 3 is the ￥ sign, so the range starts at the sign and runs to the end. The call
		// also gets size 14 and the half_red colour.
		TextSizeUtils.setText(tv_price_sell, price_new, 3, price_new.length(), 14, parent.getContext().getResources().getColor(R.color.half_red));
		tv_price_src.setText("￥" + item.getOldprice());
		// The line is applied after the old-price text is set, on every bind.
		TextSizeUtils.setTextCenterLine(tv_price_src);
		tv_num.setText(item.getNums());
		return itemView;
	}
}
