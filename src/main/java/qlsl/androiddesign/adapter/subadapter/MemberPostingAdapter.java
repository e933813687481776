/*
 * Lists a member's forum postings in listitem_member_posting rows. Each row has the post content,
 * the post name, the time formatted by TimeFormatUtils and a view count followed by 浏览 (views).
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

public class MemberPostingAdapter extends BaseAdapter<Posting> {

	public MemberPostingAdapter(BaseActivity baseActivity, List<Posting> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_member_posting, parent);
		TextView tv_content = getView(convertView, R.id.tv_content);
		TextView tv_name = getView(convertView, R.id.tv_name);
		TextView tv_time = getView(convertView, R.id.tv_time);
		TextView tv_read = getView(convertView, R.id.tv_read);

		Posting item = getItem(position);
		String content = item.getPostingscontent();
		String name = item.getPostingsname();
		String time= TimeFormatUtils.format(item.getTime());;
		// The count is a boxed Integer, so it may be null. Concatenation then shows null浏览 rather
		// than throwing, while 12 views shows 12浏览.
		Integer read = item.getViews();
		
		tv_content.setText(content);
		tv_name.setText(name);
		tv_time.setText(time);
		tv_read.setText(read + "浏览");
		
		return convertView;
	}
}
