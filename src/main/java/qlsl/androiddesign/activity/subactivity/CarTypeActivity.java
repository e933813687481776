/*
 * Hosts the car type page. After the base onCreate, it builds a CarTypeView on this activity, and
 * getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CarTypeView;

public class CarTypeActivity extends BaseActivity {

    private CarTypeView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CarTypeView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }
}
