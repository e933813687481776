/*
 * Hosts the image upload screen. onCreate builds a PhotoAddUrlView on this activity, and both
 * network callbacks send the "upLoadImg" result to it: success goes to showData and failure goes
 * to showNoData.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.PhotoAddUrlView;

public class PhotoAddUrlActivity extends BaseActivity {

    private PhotoAddUrlView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new PhotoAddUrlView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        // equals is called on method, so a null name would throw. Every other method name is
        // ignored here and in the failure callback.
        if (method.equals("upLoadImg")) {
            functionView.showData(values);
        }
    }

    @Override
    public void onNetWorkFaild(String method, Object values) {
        if (method.equals("upLoadImg")) {
            functionView.showNoData(values);
        }
    }
}
