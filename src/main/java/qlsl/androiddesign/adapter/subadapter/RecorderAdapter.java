/*
 * Lists exchange records: the goods name, the points, and a formatted time after a date label.
 * Each value comes from the JiFen item at the position.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.JiFen;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

/**
 *  兑换记录列表 适配器
 */
public class RecorderAdapter extends BaseAdapter<JiFen> {

    public RecorderAdapter(BaseActivity context, List<JiFen> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_recorder, parent);

        // The ids don't match the contents: the points go into tv_name, and the time goes into the
        // view with id tv_read.
        TextView tv_content = getView(itemView, R.id.tv_content);
        TextView tv_name = getView(itemView, R.id.tv_name);
        TextView tv_time = getView(itemView, R.id.tv_read);

        JiFen jifen = getItem(position);
        String content = jifen.getGoodsname();
        String points = jifen.getPoints();
        // The raw time is formatted by TimeFormatUtils before the label prefix is prepended.
        String time = TimeFormatUtils.format(jifen.getTime());

        tv_content.setText(content);
        tv_name.setText(points);
        tv_time.setText("日期:" + time);

        return itemView;
    }
}
