/*
 * Renders a member's own products in listitem_member_product rows. Each row has a photo via
 * ImageUtils.rectOri, the goods name and the sales count. It also has the new price with its ￥
 * part passed to TextSizeUtils.setText, the old price passed to TextSizeUtils.setTextCenterLine,
 * and a tv_under button whose look and text depend on the product's state. The button reads 上架商品
 * (put on shelf) on half_red for state -1, and 下架商品 (take off shelf) on a gray rounded background
 * otherwise.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.annotation.SuppressLint;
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

public class MemberProductAdapter extends BaseAdapter<ShoppingDetail> {

	public MemberProductAdapter(BaseActivity baseActivity, List<ShoppingDetail> list) {
		super(baseActivity, list);
	}
	
	/**
	 * Suppresses Android lint's ResourceAsColor check for this method, which mixes color resource
	 * ids and color values: R.color.half_red goes to setBackgroundResource as an id, and to
	 * getColor for the price.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_member_product, parent);
		ImageView iv_icon = getView(convertView, R.id.iv_icon);
		TextView tv_name = getView(convertView, R.id.tv_name);
		TextView tv_num = getView(convertView, R.id.tv_num);
		TextView tv_price_sell = getView(convertView, R.id.tv_price_sell);
		TextView tv_price_src = getView(convertView, R.id.tv_price_src);
		TextView tv_under = getView(convertView, R.id.tv_under);

		ShoppingDetail item = getItem(position);
		final String name = item.getGoodsname();
		String price_new = "价格：￥" + item.getNewprice();
		String price_old = "￥" + item.getOldprice();
		String num = item.getSales();

		ImageUtils.rectOri(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(name);
		tv_num.setText("销量：" + num + "件");
		TextSizeUtils.setText(tv_price_sell, price_new, 3, price_new.length(), 14, parent.getContext().getResources().getColor(R.color.half_red));
		tv_price_src.setText(price_old);
		TextSizeUtils.setTextCenterLine(tv_price_src);

		// state "-1": product is off the shelf, so offer to put it back on
		if(item.getState().equals("-1")){
			// Only the exact string "-1" reaches this branch, and any other state such as "0", "1"
			// or "" takes the else branch. A null state throws NullPointerException in the equals
			// call before either branch runs.
			tv_under.setBackgroundResource(R.color.half_red);
			tv_under.setText("上架商品");
		}else {
			// Both branches set the background and the text, so a recycled row from an off-shelf
			// product never keeps the red 上架商品 look.
			tv_under.setBackgroundResource(R.drawable.bg_round_button_gray);
			tv_under.setText("下架商品");
		}

		return convertView;
	}


}
