/*
 * Creates a PartsView after BaseActivity.onCreate and returns it from getFunctionView, which
 * yields null if called before onCreate.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.PartsView;

/**
 * 配件Activity
 */
public class PartsActivity extends BaseActivity {


    private PartsView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        functionView = new PartsView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }
}
