/*
 * Hosts the version update screen. onCreate builds a VersionView on this activity. When the
 * "getVersionInfo" request succeeds, its values go to the view's showData.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.VersionView;

/**
 * 版本更新
 */
public class VersionActivity extends BaseActivity {

    private VersionView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new VersionView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("getVersionInfo")) {
            functionView.showData(values);
        }
    }

}
