/*
 * Binds product comments into the same rating-comment row that RepairDragCommentAdapter uses:
 * round avatar from getHeadphoto, user name, formatted time, a rating from getLevel and the
 * content text.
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
import qlsl.androiddesign.entity.otherentity.ShoppingComment;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 * 商品评论：评论人、评分、内容
 */
public class ShoppingCommentAdapter extends BaseAdapter<ShoppingComment> {

	public ShoppingCommentAdapter(BaseActivity activity, List<ShoppingComment> list) {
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

		ShoppingComment item = getItem(position);
		ImageUtils.circle(parent.getContext(), item.getHeadphoto(), iv_icon);
		tv_name.setText(item.getUsername());
		tv_time.setText(TimeFormatUtils.format(item.getTime()));
		// The level is passed unscaled, so a level of 5 sets a rating of 5.0. How many stars that
		// fills depends on the layout's RatingBar.
		ratingBar.setRating(item.getLevel());
		tv_content.setText(item.getContent());
		// Each view is set on every call, so a reused row shows nothing from an earlier comment.
		return itemView;
	}
}
