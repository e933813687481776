/*
 * Hosts the photo browsing screen. onCreate lets the base class run first, then builds a
 * PhotoBrowseView on this activity, which getFunctionView returns.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.PhotoBrowseView;

public class PhotoBrowseActivity extends BaseActivity {

    private PhotoBrowseView functionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new PhotoBrowseView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
