/*
 * Shows province names in a single-choice grid. The chosen index lives in selectPosition, and a
 * cell's label is activated only when its position matches. A tap stores the new index and asks
 * the grid to redraw every visible cell. Callers read the choice through getSelectPosition.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;

/**
 *  省份 适配器
 */
public class ProvinceGridAdapter extends BaseAdapter<String> {

    private GridView gridView;

    /**
     * Starts at 0, so the first province shows as selected before any tap.
     */
    private int selectPosition; //单选的

    public ProvinceGridAdapter(BaseActivity context, List<String> list, GridView gridView) {
        super(context, list);
        this.gridView = gridView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.griditem_province, parent);

        TextView tv_text = getView(itemView, R.id.tv_text);

        String name = getItem(position);
        tv_text.setText(name);

        if (selectPosition == position) {
            tv_text.setActivated(true);
        } else {
            tv_text.setActivated(false);
        }
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = position;
                // invalidateViews makes the grid rebind all visible cells, so the old cell loses
                // its highlight as well, not just the tapped one.
                gridView.invalidateViews();
            }
        });
        return itemView;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
