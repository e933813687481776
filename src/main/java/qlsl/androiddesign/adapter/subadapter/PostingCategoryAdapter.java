/*
 * Lists postings in a category, each row with the author's circular avatar, name, time, a
 * bracketed section path, title, and view and comment counts. Tapping a row opens
 * PostingDetailActivity for that posting. The click handler captures the item and the parent, so
 * it opens the posting bound the last time getView ran for that row.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 *  列表分类_帖子 适配器
 */
public class PostingCategoryAdapter extends BaseAdapter<Posting> {

    public PostingCategoryAdapter(BaseActivity context, List<Posting> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_posting_category, parent);

        ImageView iv_icon = getView(itemView, R.id.iv_icon);
        TextView tv_name = getView(itemView, R.id.tv_name);
        TextView tv_time = getView(itemView, R.id.tv_time);
        TextView tv_section = getView(itemView, R.id.tv_section);
        TextView tv_sec_title = getView(itemView, R.id.tv_sec_title);
        TextView tv_num_view = getView(itemView, R.id.tv_num_view);
        TextView tv_num_comment = getView(itemView, R.id.tv_num_comment);

        final Posting item = getItem(position);

        ImageUtils.circle(parent.getContext(), item.getHeadphoto(), iv_icon);
        tv_name.setText(item.getUsername());
        tv_time.setText(TimeFormatUtils.format(item.getTime()));
        // The sections are joined as [first>second]; first "A" and second "B" give "[A>B]".
        tv_section.setText("[" + item.getFirstsection() + ">"+ item.getSecondsection() + "]");
        tv_sec_title.setText(item.getPostingsname());
        tv_num_view.setText("浏览" + item.getViews());
        tv_num_comment.setText("评论" + item.getComment());

        // Each bind sets a new listener in place of the old one, so a recycled row never opens the
        // posting it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The posting travels as the "data" extra. The cast needs the list's context to be
                // an Activity, and request code 0 sends the result back to that activity's
                // onActivityResult.
                Intent intent = new Intent(parent.getContext(), PostingDetailActivity.class);
                intent.putExtra("data", item);
                ((Activity) parent.getContext()).startActivityForResult(intent, 0);
            }
        });

        return itemView;
    }
}
