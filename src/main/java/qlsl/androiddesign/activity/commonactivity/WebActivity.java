/*
 * Hosts the web page screen. onCreate builds a WebView from this app's own view package, not the
 * platform widget, and getFunctionView returns it.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.WebView;

public class WebActivity extends BaseActivity {

    /**
     * Declared protected, so subclasses can read or replace the view after calling super.onCreate.
     */
    protected WebView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new WebView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }
}
