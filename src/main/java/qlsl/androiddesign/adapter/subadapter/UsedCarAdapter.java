/*
 * Binds used machinery listings to list rows with a photo, a name, usage and location, and a
 * price. The name joins the machine type and model number with the single string resource. The
 * price text gets extra styling on part of its range through TextSizeUtils.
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
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TextSizeUtils;

/**
 * 二手车列表：图片、机型型号、使用小时数和所在地、价格
 */
public class UsedCarAdapter extends BaseAdapter<CarDetail> {

	public UsedCarAdapter(BaseActivity activity, List<CarDetail> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_used_car, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_info = getView(itemView, R.id.tv_info);
		TextView tv_price = getView(itemView, R.id.tv_price);

		CarDetail item = getItem(position);
		// Separator placed between machine type and model number, so the name reads type,
		// separator, model.
		String single = parent.getContext().getString(R.string.single);
		String price = "价格：￥" + item.getPrice();
		ImageUtils.rectOri(parent.getContext(), item.getPhotourl(), iv_icon);
		tv_name.setText(item.getMachinevision() + single + item.getModelno());
		// Hours first, then province and city split by a space. For example, 1200, 湖北省 and 武汉 give
		// 1200小时 / 湖北省 武汉.
		tv_info.setText(item.getUsedtime() + "小时 / " + item.getProvince() + " " + item.getCity());
		// The range runs from index 3, the ￥ sign, to the end. For price 5000 the text 价格：￥5000
		// has 8 characters, so indices 3 to 8 cover ￥5000. Size 14 and half_red are applied to
		// that range.
		TextSizeUtils.setText(tv_price, price, 3, price.length(), 14, parent.getContext().getResources().getColor(R.color.half_red));
		return itemView;
	}
}
