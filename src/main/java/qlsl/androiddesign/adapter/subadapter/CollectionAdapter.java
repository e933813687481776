/*
 * Fills one listitem_collection row per ShoppingDetail. The row shows a photo via
 * ImageUtils.rectOri, the goods name and a sales line 销量：N件. It also shows the new price, with its
 * ￥ part passed to TextSizeUtils, and the old price, set as plain text and then passed to
 * TextSizeUtils.setTextCenterLine. Each getView call reads its item by position and writes all
 * five views it looks up, so a reused convertView keeps nothing from its previous item.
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

public class CollectionAdapter extends BaseAdapter<ShoppingDetail> {

	public CollectionAdapter(BaseActivity baseActivity, List<ShoppingDetail> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_collection, parent);
		ImageView iv_icon = getView(convertView, R.id.iv_icon);
		TextView tv_name = getView(convertView, R.id.tv_name);
		TextView tv_sale = getView(convertView, R.id.tv_sale);
		TextView tv_price_sell = getView(convertView, R.id.tv_price_sell);
		TextView tv_price_src = getView(convertView, R.id.tv_price_src);

		ShoppingDetail item = getItem(position);
		final String name = item.getGoodsname();
		String price_new = "价格：￥" + item.getNewprice();
		String price_old = "￥" + item.getOldprice();
		// Sales stay a string; a null value shows as 销量：null件 because Java string concatenation
		// prints null.
		String num = item.getSales();
		
		
		ImageUtils.rectOri(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(name);
		tv_sale.setText("销量：" + num + "件");
		// As in the other price rows, index 3 is the ￥ in 价格：￥, so only ￥ and the amount are the
		// range passed with size 14 and half_red.
		TextSizeUtils.setText(tv_price_sell, price_new, 3, price_new.length(), 14, parent.getContext().getResources().getColor(R.color.half_red));
		tv_price_src.setText(price_old);
		TextSizeUtils.setTextCenterLine(tv_price_src);
		
		
		return convertView;
	}
}
