/*
 * A bare screen that loads activity_copy_listview, sets an empty title and leaves every data and
 * click callback empty.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.CopyActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CopyListView extends FunctionView<CopyActivity>{
    public CopyListView(CopyActivity activity) {
        super(activity);
        setContentView(R.layout.activity_copy_listview);
    }

    @Override
    protected void initView(View view) {
        // An empty string leaves the title bar with no text.
        setTitle("");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... data) {

    }

    @Override
    public <T> void showNoData(T... data) {

    }

    @Override
    public void onClick(View view) {

    }


}
