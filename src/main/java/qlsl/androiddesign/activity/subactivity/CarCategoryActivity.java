/*
 * Hosts the first level car category page. After the base onCreate, it builds a CarCategoryView on
 * this activity, and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CarCategoryView;

/**
 * 汽车一级分类页面
 */
public class CarCategoryActivity extends BaseActivity {

    private CarCategoryView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CarCategoryView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
