/*
 * Hosts the test screen. After the base onCreate, it builds a TestView on this activity, and
 * getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.TestView;

public class TestActivity extends BaseActivity {

    private TestView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new TestView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
