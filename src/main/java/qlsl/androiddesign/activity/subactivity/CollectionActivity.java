/*
 * Hosts the personal center favorites list. onCreate builds a CollectionView. A successful
 * "queryCollectList" response is forwarded to the view's showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CollectionView;

/**
 * 个人中心收藏列表
 */
public class CollectionActivity extends BaseActivity {

    private CollectionView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CollectionView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryCollectList")) {
            functionView.showData(values);
        }
    }

}
