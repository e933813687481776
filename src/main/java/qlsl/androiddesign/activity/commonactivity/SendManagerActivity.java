/*
 * Hosts the send manager screen. onCreate runs the base setup first, then creates a
 * SendManagerView on this activity, and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.SendManagerView;

public class SendManagerActivity extends BaseActivity {

    private SendManagerView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new SendManagerView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
