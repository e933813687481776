/*
 * Runs the shopping-cart screen. initData asks ShopCarService for page 1 of the cart, and the
 * service hands showData a map holding "list" and "pager". Page 1 replaces the held list and later
 * pages are appended, then the swipe list's adapter is either created or notified. Row clicks are
 * routed through onClick. The icon opens the goods detail, delete sends the row's shopcartid to
 * the service, and +/- change the quantity on the row's item. Pay totals the held list into goods
 * JSON, a total price and a points cap for OrderActivity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qlsl.androiddesign.activity.subactivity.OrderActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingCarAdapter;
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.GoodsList;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.ShopCarService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshSwipeListView;
import qlsl.androiddesign.listener.SwipeListViewListener;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.listview.swipe.SwipeListView;

public class ShoppingCarView extends FunctionView<ShoppingCarActivity> {
    private PullToRefreshSwipeListView refreshView;
    /**
     * Every loaded page in display order. The adapter is built on this same instance, so it is
     * only changed in place with clear and addAll, never reassigned.
     */
    private List<ShoppingDetail> list = new ArrayList<ShoppingDetail>();
    /**
     * Paging info from the latest response; page number 1 means the held list is replaced rather
     * than extended.
     */
    private Pager pager;
    /**
     * Recomputed on every pay click, always 0 or a multiple of 100 up to 500.
     */
    private int maxcouldusepoint; // 最大可使用积分

    public ShoppingCarView(ShoppingCarActivity activity) {
        super(activity);
        setContentView(R.layout.activity_shopping_car);
    }

    @Override
    protected void initView(View view) {
        setTitle("购物车");
        refreshView = (PullToRefreshSwipeListView) findViewById(R.id.refreshListView);
    }

    @Override
    protected void initData() {
        // The result arrives asynchronously in showData.
        queryCartList(1);
    }

    @Override
    protected void initListener() {
        refreshView.setOnRefreshListener(refreshListener);
        refreshView.getRefreshableView().setSwipeListViewListener(
                swipeListViewListener);
    }

    /**
     * A pull only resets the label and ends loading at once; it does not call queryCartList, so
     * the cart is not reloaded.
     */
    private PullToRefreshBase.OnRefreshListener<SwipeListView> refreshListener = new PullToRefreshBase.OnRefreshListener<SwipeListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<SwipeListView> refreshView) {
            refreshView.setRefreshingLabel(SoftwareApplication.getInstance()
                    .getResources().getString(R.string.refreshing_label));
            refreshView.onLoadComplete();
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public <T> void showData(T... t) {
        // Only the list-plus-pager map is handled here; any other payload is ignored.
        if (t[0] instanceof Map<?, ?>) {
            HashMap<String, Object> map = (HashMap<String, Object>) t[0];
            List<ShoppingDetail> list_result = (List<ShoppingDetail>) map
                    .get("list");
            pager = (Pager) map.get("pager");
            // For example, page 2 with 10 items after page 1 with 10 items leaves 20 rows.
            if (pager.getPageNo() == 1) {
                resetList(list_result);
            } else {
                list.addAll(list_result);
            }
            notifyDataSetChanged();

            // This only ever turns the pay button on, so once shown it stays visible even if a
            // later page comes back empty.
            setBtnDisplay(list_result);
        }
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                doClickIconView(view);
                break;
            case R.id.btn_delete:
                doClickDeleteButton(view);
                break;
            case R.id.btn_pay:
                doClickPayView();
                break;
            case R.id.iv_minus:
                doClickPlusOrMinusView(view,-1);
                break;
            case R.id.iv_add:
                doClickPlusOrMinusView(view,1);
                break;
        }
    }

    // 购物车有商品时显示下单按钮
    private void setBtnDisplay(List<ShoppingDetail> list_result) {
        if (list_result.size() > 0) {
            findViewById(R.id.btn_pay).setVisibility(View.VISIBLE);
        }
    }

    // 确认下单
    private void doClickPayView() {
        maxcouldusepoint=0;
        List<GoodsList> goods = new ArrayList<GoodsList>();
        double price_total = 0.0;
        FragmentArgs args = new FragmentArgs();
        for (ShoppingDetail item : list) {
            GoodsList good = new GoodsList();
            good.setGoodsinfoid("" + item.getGoodsid());
            good.setNums(item.getNums());
            goods.add(good);
            // Quantity and price are strings, parsed per item, for example "2" × "59.5" adds
            // 119.0. A non-integer quantity makes Integer.valueOf throw NumberFormatException.
            price_total += Integer.valueOf(item.getNums())
                    * Double.valueOf(item.getNewprice());
        }
        // 如果订单金额大于等于500转成可用积分为500
        if(price_total>=500){
            // At 500 or more the cap is 500. Between 100 and 500 the int cast applies before the
            // division, so 250.75 becomes 250, then 250/100*100 = 200. Under 100 the cap is 0.
            maxcouldusepoint=500;
        }else if(price_total>=100){
            // 下单金额取整百转化为可用积分
            maxcouldusepoint =(int) price_total/100*100;
        }else{
            maxcouldusepoint=0;
        }
        
        // The goods carry only goodsinfoid and nums. The total goes as a double and the cap as a
        // string, all under the "goumainBundle" key.
        args.add("goodslist", AbJsonUtil.toJson(goods));
        args.add("totalprice", price_total);
        args.add("maxcouldusepoint", maxcouldusepoint+"");
        ToActivityUtil
                .toNextActivity(activity, OrderActivity.class, "goumainBundle", args);
    }

    /**
     * 点击购物车“+-”数量变化view
     * @param view
     * @param type type=1表示增加，type=-1表示减少
     */
    private void doClickPlusOrMinusView(View view, int type) {
        // The count label is found in the same row as the clicked +/- button.
        TextView tv_num = getTextViewNumber(view);
        int position = refreshView.getRefreshableView().getPositionForView(view);
        ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
                .getItem(position);
        
        // The quantity never goes below 1: minus at 1 leaves 1, while plus has no upper bound. For
        // example, "3" with minus gives 2.
        int value = Integer.parseInt(item.getNums());
        if(type==1){
            value ++;
        }else if(value>1){
            value --;
        }
        
        tv_num.setText(value+"");
        // The new count is written back onto the row's item and is not sent to the server here.
        // doClickPayView reads nums from the list, so the order total uses it only when the
        // adapter returns the list's own objects.
        item.setNums(value+"");
    }

    public TextView getTextViewNumber(View view ) {
        // This works only when tv_num is a direct child of the clicked view's parent.
        TextView tv_num = (TextView) ((ViewGroup) view.getParent()).findViewById(R.id.tv_num);
        return tv_num;
    }

    // 点击列表商品图标
    private void doClickIconView(View view) {
        int position = refreshView.getRefreshableView().getPositionForView(view);
        ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter().getItem(
                position);
        startActivity(item, ShoppingDetailActivity.class);
    }

    // 购物车列表查询
    private void queryCartList(int page) {
        ShopCarService.queryShopCarList(page, this, activity);
    }

    private void resetList(List<ShoppingDetail> list_result) {
        list.clear();
        list.addAll(list_result);
    }

    
    private void notifyDataSetChanged() {
        SwipeListView listView = refreshView.getRefreshableView();
        // Closes any swiped-open rows before the data changes.
        listView.closeOpenedItems();
        BaseAdapter adapter = refreshView.getBaseAdapter();
        // The adapter is created once, on the first result, around the shared list; later results
        // only notify it.
        if (adapter == null) {
            adapter = new ShoppingCarAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

 // 删除某个商品
    private void doClickDeleteButton(View view) {
        int position = refreshView.getRefreshableView().getPositionForView(view);
        String shopcartid = ((ShoppingDetail) refreshView.getAdapter().getItem(
                position)).getShopcartid();
        // Deletion is keyed by the cart-entry id, not the goods id, and this view is passed to the
        // service for its response.
        ShopCarService.deleteShoppingCar(shopcartid, this, activity);
    }

    private SwipeListViewListener swipeListViewListener = new SwipeListViewListener() {

       
    };
}
