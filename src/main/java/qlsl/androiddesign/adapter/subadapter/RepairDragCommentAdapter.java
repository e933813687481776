/*
 * Binds repair and towing comments in the shared rating-comment row: round avatar, user name,
 * formatted time, a star rating from getStarlevel and the comment text. ShoppingCommentAdapter
 * fills the same layout from ShoppingComment fields.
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
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 * 快修快拖评论：评论人、星级、内容
 */
public class RepairDragCommentAdapter extends BaseAdapter<Trailer> {

	public RepairDragCommentAdapter(BaseActivity activity, List<Trailer> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_rating_comment, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_time = getView(itemView, R.id.tv_time);
		RatingBar ratingBar = getView(itemView, R.id.ratingBar);
		TextView tv_content = getView(itemView, R.id.tv_content);

		Trailer item = getItem(position);
		ImageUtils.circle(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(item.getUsername());
		tv_time.setText(TimeFormatUtils.format(item.getTime()));
		// The star level is passed with no scaling, so a level of 4 sets a rating of 4.0.
		ratingBar.setRating(item.getStarlevel());
		tv_content.setText(item.getComment());
		// Every view is set on each call, so a reused row keeps nothing from an earlier comment.
		return itemView;
	}
}
