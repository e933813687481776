/*
 * Hosts the usage agreement screen. After the base onCreate runs, it builds a ProvisionView on
 * this activity, and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ProvisionView;

/**
 * 使用协议
 */
public class ProvisionActivity extends BaseActivity {

    private ProvisionView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new ProvisionView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
