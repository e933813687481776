/*
 * Shows the terms-of-use screen: it sets the layout and title only, and leaves every data,
 * listener and click hook empty, so all content comes from the layout.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.ProvisionActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ProvisionView extends FunctionView<ProvisionActivity> {


    public ProvisionView(ProvisionActivity activity) {
        super(activity);
        setContentView(R.layout.activity_provision);
    }

    @Override
    protected void initView(View view) {
        setTitle("使用条款");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public <T> void showData(T... t) {
    }

    @Override
    public <T> void showNoData(T... t) {
    }

    @Override
    public void onClick(View v) {

    }
}
