/*
 * Hosts the process detail screen. After the base onCreate, it builds a ProcessDetailView on this
 * activity, and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.ProcessDetailView;

public class ProcessDetailActivity extends BaseActivity {

    private ProcessDetailView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new ProcessDetailView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
