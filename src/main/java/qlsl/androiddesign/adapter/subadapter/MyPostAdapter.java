/*
 * Supplies rows for a MyPost list by inflating or reusing the my-post layout at every position;
 * getView reads nothing from the item, so each row shows only what the layout itself defines.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.MyPost;

/**
 *  我的 帖子
 */
public class MyPostAdapter extends BaseAdapter<MyPost> {

    public MyPostAdapter(BaseActivity context, List<MyPost> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_my_post, parent);


        return itemView;
    }
}
