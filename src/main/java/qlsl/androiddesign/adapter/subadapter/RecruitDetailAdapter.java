/*
 * Binds recruitment comments in the posting-comment row: round avatar, user name, formatted time
 * and content. A reply gets a prefix naming the user it answers.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TextSizeUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 * 招聘求职评论，行与帖子评论相同
 */
public class RecruitDetailAdapter extends BaseAdapter<RecruitJob.RowsBean> {

	public RecruitDetailAdapter(BaseActivity activity, List<RecruitJob.RowsBean> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_posting_comment, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_time = getView(itemView, R.id.tv_time);
		TextView tv_content = getView(itemView, R.id.tv_content);

		RecruitJob.RowsBean item = getItem(position);
		String content = item.getContent();
		String replyto = item.getReplyto();
		// The avatar goes through ImageUtils.circle, as in the rating-comment rows.
		ImageUtils.circle(parent.getContext(), item.getHeadphoto(), iv_icon);
		tv_name.setText(item.getUsername());
		tv_time.setText(TimeFormatUtils.format(item.getTime()));
		// An empty or null replyto marks a top-level comment, shown as plain content.
		if (TextUtils.isEmpty(replyto)) {
			tv_content.setText(content);
		} else {
			// Example: replyto "A" and content "hi" give "回复@A:hi". TextSizeUtils gets "@A"
			// together with size 15 and the blue colour.
			TextSizeUtils.setText(tv_content, "回复@" + replyto + ":" + content,
					"@" + replyto, 15, parent.getContext().getResources().getColor(R.color.blue));
		}
		return itemView;
	}
}
