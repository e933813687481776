/*
 * Renders postings with the content and name cleaned of a fixed literal, a formatted time, and a
 * view count followed by a suffix. Two badge images mark pinned and featured posts, and each badge
 * is shown only when its field equals 1.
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
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 *  个人中心_发表 帖子  适配器
 */
public class PostingAdapter extends BaseAdapter<Posting> {

    public PostingAdapter(BaseActivity context, List<Posting> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_posting, parent);

        TextView tv_content = getView(itemView, R.id.tv_content);
        TextView tv_name = getView(itemView, R.id.tv_name);
        TextView tv_time = getView(itemView, R.id.tv_time);
        TextView tv_read = getView(itemView, R.id.tv_read);
        ImageView iv_top = getView(itemView, R.id.iv_top);
        ImageView iv_essence = getView(itemView, R.id.iv_essence);

        Posting posting = getItem(position);
        // replace removes every occurrence of the literal, not just the first one.
        String content = posting.getPostingscontent().replace("快挖", "");
        String name = posting.getPostingsname().replace("快挖", "");
        String time = TimeFormatUtils.format(posting.getTime());
        Integer read = posting.getViews();
        Integer top = posting.getIstop();
        Integer essence = posting.getEssence();

        tv_content.setText(content);
        tv_name.setText(name);
        tv_time.setText(time);
        tv_read.setText(read + "浏览");

        // Comparing through Integer.valueOf(1).equals keeps a null flag from throwing: null, 0 or
        // any other value hides the badge. Both branches set visibility, so recycled rows reset.
        if (Integer.valueOf(1).equals(top)) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }
        if (Integer.valueOf(1).equals(essence)) {
            iv_essence.setVisibility(View.VISIBLE);
        } else {
            iv_essence.setVisibility(View.GONE);
        }
        return itemView;
    }
}
