/*
 * Hosts an OrderDetailView created after the base setup in onCreate, returns it from
 * getFunctionView and passes only "createPayNow" network results to its showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.OrderDetailView;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {


    private OrderDetailView functionView;

    /**
     * 网络请求成功回调
     */
    @Override
    public void onNetWorkSucceed(String method, Object values) {
        // Results for any other method name are dropped; method must not be null, because equals
        // is called on it.
        if (method.equals("createPayNow")) {
            functionView.showData(values);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        functionView = new OrderDetailView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }
}
