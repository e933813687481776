/*
 * Fills a one-label row with each CarModel's name, reusing a recycled row through getItemView and
 * finding the label by id.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.CarModel;

/**
 *  机型 适配器
 */
public class ModelAdapter extends BaseAdapter<CarModel> {

    public ModelAdapter(BaseActivity context, List<CarModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = getItemView(convertView, R.layout.listitem_machine, parent);

        TextView tv_name = getView(itemView, R.id.tv_text);

        CarModel carModel = getItem(position);

        String text = carModel.getName();

        // The name is set as-is; a null name leaves the label empty rather than throwing.
        tv_name.setText(text);

        return itemView;
    }
}
