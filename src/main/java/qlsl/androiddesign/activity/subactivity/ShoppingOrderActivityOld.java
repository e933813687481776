/*
 * Shows orders through a ShoppingOrderView built after the base onCreate, and returns it from
 * getFunctionView. Only network results for queryOrderList are handed to its showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingOrderView;

public class ShoppingOrderActivityOld extends BaseActivity {

    private ShoppingOrderView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new ShoppingOrderView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        // Results with any other method name are ignored.
        if (method.equals("queryOrderList")) {
            functionView.showData(values);
        }
    }
}
