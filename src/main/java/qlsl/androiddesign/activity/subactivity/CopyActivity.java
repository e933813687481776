/*
 * Hosts a generic page. After the base onCreate, it builds a CopyView on this activity, and
 * getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CopyView;

public class CopyActivity extends BaseActivity {

    private CopyView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CopyView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }
}
