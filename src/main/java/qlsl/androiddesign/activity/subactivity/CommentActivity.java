/*
 * Hosts the page for commenting on an order right away. onCreate builds a CommentView. A
 * successful "quicklyPaircomment" request shows its values as a toast instead of handing them to
 * the view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CommentView;

/**
 * 个人中心订单立即评论页面
 */
public class CommentActivity extends BaseActivity {

    private CommentView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CommentView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("quicklyPaircomment")) {
            // Concatenating with an empty string turns a null value into the text "null" and any
            // object into its toString.
            showToast(values + "");
        }
    }

}
