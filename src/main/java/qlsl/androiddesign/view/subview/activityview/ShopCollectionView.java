/*
 * Lists the shops the user has collected, using the refreshable list of PeopleCenterBaseView with
 * a ShopCollectionAdapter over its list. Loading starts at page 1 in initData. Each row can cancel
 * its collection through ShoppingShopsService or open the shop in ShoppingshopsActivity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.ShopCollectionActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingshopsActivity;
import qlsl.androiddesign.adapter.subadapter.ShopCollectionAdapter;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.http.service.subservice.ShoppingShopsService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 店铺收藏Activity界面
 *
 */
public class ShopCollectionView extends PeopleCenterBaseView<BusinessDetail, ShopCollectionActivity> {

    public ShopCollectionView(ShopCollectionActivity activity) {

        super(activity);
    }

    @Override
    protected void initView(View view) {

        super.initView(view);
        setTitle("店铺收藏");
    }

    @Override
    protected void initData() {

        super.initData();
        MemberService.queryCollectBusinessList(1, this, activity);
    }

    @Override
    protected void initListener() {

        super.initListener();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_cancel:

                doClickCancelView(view);
                break;

            case R.id.layout_group:

                doClickListItem(view);
                break;

            default:
                break;
        }
    }

    /**
     * 取消收藏
     *
     * @param view
     */
    private void doClickCancelView(View view) {

        // The tapped view is mapped to its row through the refreshable list, then to the adapter
        // item; the false flag together with the collection id and business id asks the service to
        // remove the collection.
        int position = refreshView.getRefreshableView().getPositionForView(view);
        BusinessDetail item = (BusinessDetail) refreshView.getAdapter().getItem(position);

        ShoppingShopsService.createCollectbusiness(item.getCollecteid(), false, item.getBusinessid(), this, activity);
    }

    /**
     * 点击了单元格
     *
     * @param view
     */
    private void doClickListItem(View view) {

        int position = refreshView.getRefreshableView().getPositionForView(view);
        BusinessDetail item = (BusinessDetail) refreshView.getAdapter().getItem(position);
        // A null item skips navigation.
        if (item != null) {

            startActivity(item, ShoppingshopsActivity.class);
        }
    }

    @Override
    public BaseAdapter getAdapter() {

        // Builds a new adapter over the inherited list each time it is called.
        return new ShopCollectionAdapter(activity, list);
    }
}
