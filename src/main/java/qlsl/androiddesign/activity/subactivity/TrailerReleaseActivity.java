/*
 * Binds a TrailerReleaseView to this activity. onCreate builds it after the base setup and
 * getFunctionView returns it. No callbacks are overridden, so the base handling applies.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.TrailerReleaseView;

public class TrailerReleaseActivity extends BaseActivity {

    private TrailerReleaseView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new TrailerReleaseView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }
}
