/*
 * Binds each Message to a message-center row: the title and the description go into two text views
 * with a fixed literal removed from both. When either original field contains that literal, the
 * item's content field is cleared. getView follows the shared BaseAdapter flow: reuse or inflate
 * the row, look up the child views by id, then read the item at the position.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.Message;

/**
 *  消息中心适配器
 */
public class MessageCenterAdapter extends BaseAdapter<Message> {

    public MessageCenterAdapter(BaseActivity context, List<Message> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_message_center, parent);

        TextView tv_text = getView(itemView, R.id.tv_top_center12);
        TextView tv_content = getView(itemView, R.id.tv_context);

        Message message = getItem(position);
        tv_text.setText("" + message.getMsgtitle().replace("快挖", ""));
        tv_content.setText("" + message.getMsgdesc().replace("快挖", ""));

        // The check runs on the unstripped fields and writes into the Message held by the
        // adapter's list, so any later reader of its content sees an empty string.
        if (message.getMsgtitle().contains("快挖"))
            message.setMsgcontent("");

        if (message.getMsgdesc().contains("快挖"))
            message.setMsgcontent("");

        return itemView;
    }
}
