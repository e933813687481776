/*
 * Buyer order screen built on SeparateFunctionBaseActivity, whose layout supplies the order list
 * as a support fragment. Activity results go through the inherited handling and are then passed on
 * to that fragment's function view.
 */
package qlsl.androiddesign.activity.subactivity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingOrderView2;

/**
 * 我的订单（买家），列表在 ShoppingOrderBuyFragment 中
 */
public class ShoppingOrderActivity extends SeparateFunctionBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_order;
    }

    @Override
    public void initView() {
    }

    @Override
    public FunctionView<?> getFunctionView() {
        // While the inherited functionView is null, each call returns a new ShoppingOrderView2
        // bound to this activity.
        return functionView != null ? functionView : new ShoppingOrderView2(this);
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
    }

    /**
     * 布局中的 fragment 标签交给 support 库创建（ShoppingOrderBuyFragment 是 support Fragment）
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            // The three-argument overload is the one that handles fragment tags; every other tag
            // takes the normal path.
            return onCreateView(name, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reaches the buy list through the view's mOrderBuy fragment. Forwarding is skipped when
        // the view, the fragment or the fragment's view is missing.
        ShoppingOrderView2 view = (ShoppingOrderView2) functionView;
        if (view != null && view.mOrderBuy != null && view.mOrderBuy.getFunctionView() != null) {
            view.mOrderBuy.getFunctionView().onActivityResult(requestCode, resultCode, data);
        }
    }
}
