/*
 * Hosts the car detail page. onCreate builds a CarDetailView. The photo list response feeds the
 * view, while the favorite request's outcome is passed to the base class on success, and a toast
 * is shown on the other-result callback.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CarDetailView;

/**
 * 车城车辆详情
 */
public class CarDetailActivity extends BaseActivity {

    private CarDetailView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CarDetailView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryUsedCarPhotoList")) {
            functionView.showData(values);
        } else if (method.equals("storeUsedCar")) {
            super.onNetWorkSucceed(method, values);
        }
    }

    @Override
    public void onOtherSucceed(String method, Object values) {
        if (method.equals("storeUsedCar")) {
            showToast("收藏失败");
        }
    }

}
