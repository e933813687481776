/*
 * Hosts a pull-to-refresh list screen backed by a ShoppingCommentView. getLayoutId picks the list
 * layout, and initView looks up the refresh list. Network results named queryGoodsCommentList go
 * to the view's showData; any other method name is dropped.
 */
package qlsl.androiddesign.activity.subactivity;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingCommentView;

public class ShoppingCommentActivity extends SeparateFunctionBaseActivity {

    public PullToRefreshListView refreshView;

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_list_view_no_margin_divider;
    }

    @Override
    public void initView() {
        refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public FunctionView<?> getFunctionView() {
        // Returns the inherited functionView once it is set; until then each call builds a new
        // ShoppingCommentView bound to this activity.
        return functionView != null ? functionView : new ShoppingCommentView(this);
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryGoodsCommentList")) {
            functionView.showData(values);
        }
    }
}
