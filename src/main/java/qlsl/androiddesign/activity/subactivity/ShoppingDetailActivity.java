/*
 * Shows a detail screen through a ShoppingDetailView built in onCreate and routes network
 * callbacks by method name. queryShoppingDetai results fill the view, while createCollectgoods and
 * insertShoppingCart only produce toasts. A failed queryShoppingDetai runs the base failure
 * handling and then closes the screen.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingDetailView;

public class ShoppingDetailActivity extends BaseActivity {

    private ShoppingDetailView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new ShoppingDetailView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("queryShoppingDetai")) {
            functionView.showData(values);
        } else if (method.equals("createCollectgoods")) {
            showToast("收藏成功");
        } else if (method.equals("insertShoppingCart")) {
            showToast("加入购物车成功");
        }
    }

    @Override
    public void onNetWorkFaild(String method, Object values) {
        // The two action calls get only a toast here: the base failure handler is skipped for them
        // and for any method name not listed.
        if (method.equals("createCollectgoods")) {
            showToast("收藏失败");
        } else if (method.equals("insertShoppingCart")) {
            showToast("加入购物车失败");
        } else if (method.equals("queryShoppingDetai")) {
            // The base handler runs first, then finish closes the activity, so a failed detail
            // load does not leave the screen open.
            super.onNetWorkFaild(method, values);
            finish();
        }
    }
}
