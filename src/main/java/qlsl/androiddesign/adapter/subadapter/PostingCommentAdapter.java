/*
 * Renders the comments on a posting: a circular avatar, the name and content with a fixed literal
 * removed, and a formatted time. A comment whose superaddition flag is 1 is a reply, so its text
 * is prefixed with the reply target; other comments show the content alone.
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
import qlsl.androiddesign.entity.otherentity.PostingComment;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TextSizeUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 * 帖子评论 列表
 */
public class PostingCommentAdapter extends BaseAdapter<PostingComment> {

    public PostingCommentAdapter(BaseActivity context, List<PostingComment> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_posting_comment, parent);

        ImageView iv_icon = getView(itemView, R.id.iv_icon);
        TextView tv_name = getView(itemView, R.id.tv_name);
        TextView tv_time = getView(itemView, R.id.tv_time);
        TextView tv_content = getView(itemView, R.id.tv_content);

        PostingComment comment = getItem(position);
        String name = comment.getUsername().replace("快挖", "");
        String time = TimeFormatUtils.format(comment.getTime());
        String content = comment.getComment().replace("快挖", "");
        int superaddition = comment.getSuperaddition();
        String replyto = comment.getReplyto();

        ImageUtils.circle(parent.getContext(), comment.getHeadphoto(), iv_icon);
        // For a reply the plain text is set first. TextSizeUtils then gets the same full string,
        // the "@name" part to pick out, size 15 and the blue colour resource. replyto "Tom" with
        // content "ok" gives "回复@Tom:ok", with "@Tom" as the marked part.
        if (superaddition == 1) {
            tv_content.setText("回复@" + replyto + ":" + content);
            TextSizeUtils.setText(tv_content, "回复@" + replyto + ":" + content,
                    "@" + replyto, 15, parent.getContext().getResources().getColor(R.color.blue));
        } else {
            // Setting plain text here also replaces any styled reply text left on a recycled row.
            tv_content.setText(content);
        }
        tv_name.setText(name);
        tv_time.setText(time);

        return itemView;
    }
}
