/*
 * Shows posts through a ZlfxView built after the base onCreate and returned by getFunctionView.
 * Only queryPostingList results are handed to its showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ZlfxView;

public class ZlfxActivity extends BaseActivity {

    private ZlfxView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new ZlfxView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        // Results with any other method name are ignored.
        if (method.equals("queryPostingList")) {
            functionView.showData(values);
        }
    }
}
