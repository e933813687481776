/*
 * Hosts the vehicle buy page. After the base onCreate, it creates a CarBuyView on this activity,
 * and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CarBuyView;

/**
 * 车辆买入
 */
public class CarBuyActivity extends BaseActivity {

    private CarBuyView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CarBuyView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
