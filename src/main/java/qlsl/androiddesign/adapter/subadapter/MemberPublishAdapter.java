/*
 * Lists the member's own published CarDetail entries in listitem_member_publish rows. Each row has
 * a photo via ImageUtils.rectOri and a name joined from machine vision, the single string and
 * model number. It also has the used hours with province and city, a price styled from the ￥
 * onward through TextSizeUtils, and the years value in tv_time. The rows are built as in
 * CollectCarAdapter apart from the layout and the added years field.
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

public class MemberPublishAdapter extends BaseAdapter<CarDetail> {

	public MemberPublishAdapter(BaseActivity baseActivity, List<CarDetail> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_member_publish, parent);
		ImageView iv_icon = getView(convertView, R.id.iv_icon);
		TextView tv_name = getView(convertView, R.id.tv_name);
		TextView tv_info = getView(convertView, R.id.tv_info);
		TextView tv_price = getView(convertView, R.id.tv_price);
		TextView tv_time = getView(convertView, R.id.tv_time);

		CarDetail item = getItem(position);
		String single = parent.getContext().getString(R.string.single);
		String name = item.getMachinevision() + single + item.getModelno();
		String price = "价格：￥" + item.getPrice();
		// For 3000 used hours in 河北 石家庄 this reads 3000小时 / 河北 石家庄; any null part prints as null.
		String info = item.getUsedtime() +"小时 / " + item.getProvince() + " " + item.getCity();
		// Years is shown as the raw string from the item, with no formatting, unlike the times in
		// the job and posting adapters.
		String time = item.getYears();
		
		
		ImageUtils.rectOri(parent.getContext(), item.getPhotourl(), iv_icon);
		tv_name.setText(name);
		tv_info.setText(info);
		TextSizeUtils.setText(tv_price, price, 3, price.length(), 14, parent.getContext().getResources().getColor(R.color.half_red));
		tv_time.setText(time);

		return convertView;
	}
}
