/*
 * Binds repair shops or tow drivers to list rows. Each row shows a circular photo, the business
 * name, a star rating, the service type and the address. Every view is written on each call from
 * the item at that position.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.util.commonutil.ImageUtils;

/**
 * 快修商家 / 快拖司机：图片、名称、星级、服务类型、地址
 */
public class TrailerAdapter extends BaseAdapter<Trailer> {

	public TrailerAdapter(BaseActivity activity, List<Trailer> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_trailer, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		RatingBar ratingBar = getView(itemView, R.id.ratingBar);
		TextView tv_type = getView(itemView, R.id.tv_type);
		TextView tv_address = getView(itemView, R.id.tv_address);

		Trailer item = getItem(position);
		// The photo is loaded through ImageUtils.circle into the icon, using the list's context.
		ImageUtils.circle(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(item.getBusinessname());
		// The star level goes straight to the rating bar. How many stars it fills depends on the
		// bar's own star count and step.
		ratingBar.setRating(item.getStarlevel());
		tv_type.setText(item.getServertype());
		tv_address.setText(item.getAddress());
		return itemView;
	}
}
