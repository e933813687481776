/*
 * Screen listing the user's own posts; a MyPostView built in onCreate draws the page, and the
 * activity passes network results to it, reacting only to the "queryPostingList" reply.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.MyPostView;

/**
 * 我的帖文
 */

public class MyPostActivity extends BaseActivity {

    private MyPostView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        functionView = new MyPostView(this);

    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        // Replies for any other method name are ignored.
        if (method.equals("queryPostingList")){
            functionView.showData(values);
        }
    }
}
