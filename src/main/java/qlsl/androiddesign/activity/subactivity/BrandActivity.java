/*
 * Hosts the car owner brand selection page. onCreate builds a BrandView on this activity, and a
 * successful "queryBrandList" response is passed to its showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.BrandView;

/**
 * 车主头品牌选择页面
 */
public class BrandActivity extends BaseActivity {

    private BrandView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new BrandView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryBrandList")) {
            functionView.showData(values);
        }
    }

}
