/*
 * Hosts the new car category list. onCreate builds a CategoryListView. A successful
 * "queryCatagoryList" response, matched by exactly that spelling, goes to the view's showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CategoryListView;

/**
 * 新车分类列表
 */
public class CategoryListActivity extends BaseActivity {
    private CategoryListView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new CategoryListView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryCatagoryList")) {
            functionView.showData(values);
        }
    }

}
