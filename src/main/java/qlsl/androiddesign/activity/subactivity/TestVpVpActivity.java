/*
 * Hosts a TestVpVpView created in onCreate. When destroyed, it resets the static TvView.city after
 * the base teardown.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.TestVpVpView;
import qlsl.androiddesign.view.subview.fragmentview.TvView;

public class TestVpVpActivity extends BaseActivity {

    private TestVpVpView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new TestVpVpView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TvView.city is static and outlives this activity, so later readers see 武汉 instead of any
        // value set during this visit.
        TvView.city = "武汉";
    }
}
