/*
 * Hosts the home banner category browsing page. onCreate builds a BannerCategoryView. A successful
 * "queryCategoryList" response is passed to the view's showData, and other responses are ignored.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.BannerCategoryView;

/**
 * 首页广告分类浏览页面
 */
public class BannerCategoryActivity extends BaseActivity {

    private BannerCategoryView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new BannerCategoryView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryCategoryList")) {
            functionView.showData(values);
        }
    }
}
