/*
 * Hosts the photo update screen. onCreate calls the base class first, then creates a
 * PhotoUpdateView on this activity, and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.PhotoUpdateView;

public class PhotoUpdateActivity extends BaseActivity {

    private PhotoUpdateView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new PhotoUpdateView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
