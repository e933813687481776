/*
 * Hosts the car city home page. onCreate builds a CarView. Two successful requests, the used car
 * list and the brand list, are both routed to that view's showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CarView;

/**
 * 车城首页
 */
public class CarActivity extends BaseActivity {

    private CarView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CarView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryUsedCarList")) {
            functionView.showData(values);
        } else if (method.equals("queryBrandList")) {
            functionView.showData(values);
        }
    }

}
