/*
 * Sets the activity_copy layout in its constructor and an empty title in initView. Every other
 * hook, the pay method and the click handler have empty bodies. This view therefore adds no data
 * loading, listeners or click handling of its own.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.ShoppingtestActivity;
import qlsl.androiddesign.entity.otherentity.ResponseBean;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingtestView extends FunctionView<ShoppingtestActivity> {

    public ShoppingtestView(ShoppingtestActivity activity) {
        super(activity);
        setContentView(R.layout.activity_copy);
    }

    @Override
    protected void initView(View view) {
        setTitle("");
    }

    private void onPay(ResponseBean b) {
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
    public void onClick(View v) {
    }
}
