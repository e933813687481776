/*
 * Shows a detail screen through a TrailDetailView created in onCreate. A successful network call
 * named read only sets the view's refresh flag; its values are not used.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.TrailDetailView;

public class TrailerDetailActivity extends BaseActivity {

    private TrailDetailView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new TrailDetailView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        // All other method names, and every failure, fall through to the base handling or are
        // ignored.
        if (method.equals("read")) {
            functionView.setRefresh(true);
        }
    }

}
