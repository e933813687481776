/*
 * Hosts the new car second level category page. After the base onCreate, it creates a
 * CarTypeSecondView on this activity, and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CarTypeSecondView;

/**
 * 新车二级分类页面
 */
public class CarTypeSecondActivity extends BaseActivity {

    private CarTypeSecondView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CarTypeSecondView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
