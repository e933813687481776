/*
 * Hosts the keyword search screen. onCreate builds a SearchView on this activity. When a network
 * request succeeds, only the "searchGroup" result is handed to the view's showData.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.SearchView;

/**
 * 关键字搜索
 */
public class SearchActivity extends BaseActivity {

    private SearchView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new SearchView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("searchGroup")) {
            functionView.showData(values);
        }
    }

}
