/*
 * Lists replies: the replier's circular avatar and name, a formatted time, the reply text after a
 * label prefix, the original post title after another prefix, and the section path.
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
import qlsl.androiddesign.entity.otherentity.PostingReply;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 * 我的 回复
 */
public class PostingReplyAdapter extends BaseAdapter<PostingReply> {

    public PostingReplyAdapter(BaseActivity context, List<PostingReply> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_posting_reply, parent);

        ImageView iv_icon = getView(itemView, R.id.iv_icon);
        // The local tv_text is bound to the tv_name id, and the replier's name goes there.
        TextView tv_text = getView(itemView, R.id.tv_name);
        TextView tv_time = getView(itemView, R.id.tv_time);
        TextView tv_sec_title = getView(itemView, R.id.tv_sec_title);
        TextView tv_sec_content = getView(itemView, R.id.tv_sec_content);
        TextView tv_section = getView(itemView, R.id.tv_section);

        PostingReply reply = getItem(position);

        String name = reply.getUsername();
        // The time arrives as a string and goes to TimeFormatUtils.format unchanged.
        String time = reply.getTime();
        String title = "回复我：" + reply.getCommentcontent();
        String content = "原帖：" + reply.getTitle();

        ImageUtils.circle(parent.getContext(), reply.getPhoto(), iv_icon);
        tv_text.setText(name);
        tv_time.setText(TimeFormatUtils.format(time));
        tv_sec_title.setText(title);
        tv_sec_content.setText(content);
        // The section path uses the same [first>second] form as the category list.
        tv_section.setText("[" + reply.getFirstsection() + ">" + reply.getSecondsection() + "]");

        return itemView;
    }
}
