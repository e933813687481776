/*
 * Shows the user's coin exchange orders in the shared pull-to-refresh list of
 * PeopleCenterBaseView, with rows drawn by CoinOrderAdapter. Page 1 is requested from CoinService
 * as soon as the view is built. Tapping a row's contact view dials the merchant's phone number, or
 * shows a toast when the order has none.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.ExChangeActivity;
import qlsl.androiddesign.adapter.subadapter.CoinOrderAdapter;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.CoinService;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

public class ExChangeView extends PeopleCenterBaseView<ShoppingDetail, ExChangeActivity> {
    public ExChangeView(ExChangeActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View layout) {
        super.initView(layout);
        setTitle("兑换订单");
        // Requests page 1 right after the base view is set up; this view is passed as the callback
        // that receives the result.
        CoinService.queryOrderList(1, this, activity);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact:
                doClickPhoneNumberView(view);
                break;
        }
    }

    private void doClickPhoneNumberView(View layout) {
        // Maps the tapped child view back to its list row, then reads that row's order from the
        // refresh view's adapter.
        int position = refreshView.getRefreshableView().getPositionForView(layout);
        ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter().getItem(position);
        // A null or empty number shows "merchant provided no phone number" instead of dialing.
        if (!TextUtils.isEmpty(item.getBusinessmobile())) {
            ToActivityUtil.callPhoneActivity(activity, item.getBusinessmobile());
        } else {
            showToast("商家未提供电话号码");
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        // Builds a new adapter over the base class's shared list on each call.
        return new CoinOrderAdapter(activity, list);
    }
}
