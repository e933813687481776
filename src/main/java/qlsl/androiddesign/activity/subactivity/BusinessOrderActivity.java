/*
 * Hosts the enterprise order detail page. After the base onCreate, it builds a BusinessOrderView
 * on this activity, and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.BusinessOrderView;

/**
 * 企业订单详情
 */
public class BusinessOrderActivity extends BaseActivity {

    private BusinessOrderView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new BusinessOrderView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
