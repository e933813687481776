/*
 * Binds a ShoppingtestView to this activity. onCreate runs the base setup and then builds the
 * view, which getFunctionView returns; no network or data callbacks are overridden.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingtestView;

public class ShoppingtestActivity  extends BaseActivity {
    private ShoppingtestView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView=new ShoppingtestView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
