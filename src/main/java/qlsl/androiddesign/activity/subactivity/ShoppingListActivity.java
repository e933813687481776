/*
 * Shows a list through a ShoppingListView created after the base onCreate, and returns it from
 * getFunctionView. Only network results for queryShoopingList are passed to its showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingListView;

public class ShoppingListActivity extends BaseActivity {

    private ShoppingListView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new ShoppingListView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        // Any other method name is ignored, so results from other requests never reach the list
        // view.
        if (method.equals("queryShoopingList")) {
            functionView.showData(values);
        }
    }


}
