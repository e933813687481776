/*
 * Binds each CarDetail in the list to one listitem_collect_car row. A row has a photo loaded
 * through ImageUtils.rectOri and a name joined from machine vision and model number. It also has a
 * line of used hours and location, and a price whose part from the ￥ sign onward goes to
 * TextSizeUtils with size 14 and the half_red color. Rows are built on demand in getView, which
 * passes convertView to the base class's getItemView and works on the view it returns.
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

public class CollectCarAdapter extends BaseAdapter<CarDetail> {

	public CollectCarAdapter(BaseActivity baseActivity, List<CarDetail> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_collect_car, parent);
		ImageView iv_icon = getView(convertView, R.id.iv_icon);
		TextView tv_name = getView(convertView, R.id.tv_name);
		TextView tv_info = getView(convertView, R.id.tv_info);
		TextView tv_price = getView(convertView, R.id.tv_price);

		CarDetail item = getItem(position);
		// The separator between the two name parts is the string resource single, so its text is
		// kept in resources rather than in this class.
		String single = parent.getContext().getString(R.string.single);
		String name = item.getMachinevision() + single + item.getModelno();
		String price = "价格：￥" + item.getPrice();
		String useTime  = item.getUsedtime() +"小时";
		String info = useTime + " / " + item.getProvince() + " " + item.getCity();
		
		ImageUtils.rectOri(parent.getContext(), item.getPhotourl(), iv_icon);
		tv_name.setText(name);
		tv_info.setText(info);
		// Index 3 is the ￥ in the four-character prefix 价格：￥. For price 12000 the text 价格：￥12000
		// has length 9, so the range 3 to 9 covers ￥12000; a null price gives ￥null.
		TextSizeUtils.setText(tv_price, price, 3, price.length(), 14, parent.getContext().getResources().getColor(R.color.half_red));

		return convertView;
	}
}
