/*
 * Sets the order screen's title and looks up the buy fragment held in the right_fragment
 * container. It then forwards each click it receives to that fragment. The data, listener and show
 * hooks are empty, so the order behaviour lives in the fragment.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.ShoppingOrderActivity;
import qlsl.androiddesign.fragment.subfragment.ShoppingOrderBuyFragment;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingOrderView2 extends FunctionView<ShoppingOrderActivity> {

    public ShoppingOrderBuyFragment mOrderBuy;

    public ShoppingOrderView2(ShoppingOrderActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        setTitle("我的订单");
        // The cast holds only if the fragment registered under right_fragment is a
        // ShoppingOrderBuyFragment, and the lookup needs that fragment already attached when
        // initView runs.
        mOrderBuy = (ShoppingOrderBuyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.right_fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... data) {

    }

    @Override
    public <T> void showNoData(T... data) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        mOrderBuy.onClick(v);
    }
}
