/*
 * Hosts the car city favorites page. onCreate builds a CarCollectView. A successful
 * "queryCollectCarList" response is handed to the view's showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CarCollectView;

/**
 * 车城收藏页面
 */
public class CarCollectActivity extends BaseActivity {

    private CarCollectView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CarCollectView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryCollectCarList")) {
            functionView.showData(values);
        }
    }

}
