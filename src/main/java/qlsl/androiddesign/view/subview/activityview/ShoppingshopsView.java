/*
 * Shows one shop's detail screen. The BusinessDetail handed over from the previous screen fills a
 * header and a three-row info list. A paged "like" business list is then requested through
 * ShoppingShopsService. Responses return to showData as a map holding "list" and "pager": page 1
 * replaces the like list, and later pages append to it. Clicks share the shop, dial the phone row,
 * toggle collection, open the shop's goods list or open another shop.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.ScrollView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingshopsActivity;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.http.service.subservice.ShoppingShopsService;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingshopsView extends FunctionView<ShoppingshopsActivity> {

    /**
     * Rows for firstListView, each a map of a "text" label and a "value"; initData fills it once.
     */
    protected List<HashMap<String, Object>> list = new ArrayList<>();
    protected List<BusinessDetail> likeShopsList = new ArrayList<>();
    /**
     * The last pager from a response; it is null until the first showData, and nextPager reads its
     * page number.
     */
    public Pager pager;
    private Utils util = Utils.getInstance();
    private BusinessDetail item;
    /**
     * Pull-down only ends the refresh animation and reloads nothing. Pull-up defers to the base
     * listener with the current pager, and nextPager asks for the page after pager's current one.
     */
    private OnPullRefreshListener<ScrollView> onRefreshListener = new OnPullRefreshListener<ScrollView>() {

        @Override
        public void onPullDown() {
            activity.refreshView.onRefreshComplete();
        }

        @Override
        public void onPullUp() {
            super.onPullUp(activity.refreshView, pager);
        }

        @Override
        public void nextPager() {
            querylikebusinesslist(pager.getPageNo() + 1);
        }
    };

    public ShoppingshopsView(ShoppingshopsActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        // Every later step reads item: the info rows, the header, the like-list query and each
        // click handler.
        item = (BusinessDetail) util.getItem(activity);
        setRightButtonText("分享");
        showRightButton();
    }

    /**
     * Builds the static rows and the header from item and shows them, then asks for page 1 of the
     * like list.
     */
    @Override
    protected void initData() {
        setListViewData();
        setDetailViewData();
        activity.notifyDataSetChanged(list);
        querylikebusinesslist(1);
    }

    @Override
    protected void initListener() {
        activity.refreshView.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Only a HashMap payload is handled. A response with pageNo 1 replaces likeShopsList, while
     * pageNo 3 appends to it, so pages must arrive in order to keep the list sequential.
     */
    @Override
    public <T> void showData(T... data) {
        Object object = data[0];
        if (object instanceof HashMap) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) object;
            List<BusinessDetail> list_result = (List<BusinessDetail>) hashMap.get("list");
            pager = (Pager) hashMap.get("pager");
            if (pager.getPageNo() == 1) {
                resetList(list_result);
            } else {
                likeShopsList.addAll(list_result);
            }
            activity.notifyLikeShopsDataSetChanged(likeShopsList);
        }
    }

    @Override
    public <T> void showNoData(T... data) {
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_right:
                doClickShareView(v);
                break;
            case R.id.list_item:
                doClickListItemView(v);
                break;
            case R.id.assessment_again:
                doClickCollectionShops();
                break;
            case R.id.enter_shops:
                doClickEnterShopsView(v);
                break;
            case R.id.layout_group:
                doClickGroupView(v);
                break;
        }
    }

    /**
     * The row order fixes the list positions: phone is at index 2, which doClickListItemView
     * depends on.
     */
    private void setListViewData() {
        String[] names = new String[]{"主营类型", "商家地址", "联系电话"};
        String[] values = new String[]{item.getBusinessmain(), item.getAddress(), item.getMobileno()};
        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("text", names[i]);
            map.put("value", values[i]);
            list.add(map);
        }
    }

    private void setDetailViewData() {
        activity.setIvIcon(item.getBusinessphoto());
        activity.setIvText(item.getBusinessname());
        activity.setCollection(item.getIscollected() != 0);
    }

    private void querylikebusinesslist(int pageNo) {
        ShoppingShopsService.querylikebusinesslist(item.getBusinessid(), pageNo, this, activity);
    }

    private void resetList(List<BusinessDetail> businessDetails) {
        likeShopsList.clear();
        likeShopsList.addAll(businessDetails);
    }

    /**
     * The collection view's activated state picks the call: when activated, the stored collect id
     * goes with false; otherwise a null id goes with true.
     */
    private void doClickCollectionShops() {
        if (activity.collection.isActivated()) {
            ShoppingShopsService.createCollectbusiness(item.getCollecteid(), false, item.getBusinessid(), this, activity);
        } else {
            ShoppingShopsService.createCollectbusiness(null, true, item.getBusinessid(), this, activity);
        }
    }

    /**
     * Opens the tapped like-shop in a new detail screen and finishes this one, so the back key
     * does not return here.
     */
    private void doClickGroupView(View v) {
        int index = activity.likebusinessListView.getPositionForView(v);
        BusinessDetail temp = (BusinessDetail) activity.likebusinessListView.getAdapter().getItem(index);
        startActivity(temp, ShoppingshopsActivity.class);
        activity.finish();
    }

    /**
     * Only row 2, the phone row, acts: its value is trimmed and passed to the dialer helper. Rows
     * 0 and 1 do nothing.
     */
    private void doClickListItemView(View v) {
        int index = activity.firstListView.getPositionForView(v);
        HashMap<String, Object> map = (HashMap<String, Object>) activity.firstListView.getAdapter().getItem(index);
        switch (index) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                ToActivityUtil.callPhoneActivity(activity, ((String) map.get("value")).trim());
                break;
        }
    }

    private void doClickEnterShopsView(View v) {
        startActivity(item, ShoppingListActivity.class);
    }

    private void doClickShareView(View v) {
        ShoppingShopsService.queryShareBusiness(item.getBusinessid(), this, activity);
    }
}
